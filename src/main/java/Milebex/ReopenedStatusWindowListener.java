package Milebex;

/**
 * A helper class to implement a window listener
 */
final class ReopenedStatusWindowListener extends java.awt.event.WindowAdapter
{
    private LaunchDialog2.StatusActionObserver sao;

    ReopenedStatusWindowListener( LaunchDialog2.StatusActionObserver sao )
    {
        this.sao = sao;
    }

    public final void windowClosed( java.awt.event.WindowEvent evt ){
        sao.statusWindowClosed( evt );
    }
}
