/*
 * Fetches numbered message texts from one resource bundle, which is loaded when the class
 * initializes.
 */
package Milebex;

import java.util.ResourceBundle;

/**
 * The program's numbered message texts (Milebex/UIMessageLibrary.properties).
 */
public class UIMessageLibrary
{
    private static ResourceBundle messageBundle = ResourceBundle.getBundle("Milebex/UIMessageLibrary");

    public static String getMessage(int id)
    {
        // An id with no matching key throws MissingResourceException.
        return messageBundle.getString(Integer.toString(id));
    }
}
