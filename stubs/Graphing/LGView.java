// Stand-in for the plot-view library (Graphing): a plain renderer of time series. It paints the title,
// the legend (series names with their units) and the border when they are set, and each series as a
// polyline over the common time range (broken where a value is missing), scaled to the series' own value range.
package Graphing;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.ArrayList;

import javax.swing.JComponent;

public class LGView extends JComponent
{
    private static final Color[] COLORS = { Color.blue, Color.red, new Color(0, 128, 0), Color.magenta,
                                            Color.orange, Color.cyan.darker(), Color.gray, Color.black };

    public boolean mDrawBorder = false;

    private String title;
    private boolean showLegend = true;
    private boolean showTitle = true;

    private ArrayList<String> names = new ArrayList<>();
    private ArrayList<String> units = new ArrayList<>();
    private ArrayList<long[]> times = new ArrayList<>();
    private ArrayList<double[]> values = new ArrayList<>();

    public LGView(String title)
    {
        this.title = title;
        setOpaque(true);
        setBackground(Color.white);
        setPreferredSize(new Dimension(640, 400));
    }

    public String getTitle()
    {
        return title;
    }

    public void addSeries(String name, String unit, long[] timesMillis, double[] vals)
    {
        names.add(name);
        units.add(unit);
        times.add(timesMillis);
        values.add(vals);
        repaint();
    }

    public boolean isShowLegend()
    {
        return showLegend;
    }

    public boolean isShowTitle()
    {
        return showTitle;
    }

    public void setLegendVisible(boolean b)
    {
        showLegend = b;
    }

    public void setTitleVisible(boolean b)
    {
        showTitle = b;
    }

    protected void paintComponent(Graphics g)
    {
        int w = getWidth(), h = getHeight();
        g.setColor(getBackground());
        g.fillRect(0, 0, w, h);

        FontMetrics fm = g.getFontMetrics();
        int line = fm.getHeight();
        int top = 10, bottom = h - 10, left = 10, right = w - 10;

        if (showTitle && title != null)
        {
            g.setColor(Color.black);
            g.drawString(title, (w - fm.stringWidth(title)) / 2, top + fm.getAscent());
            top += line + 5;
        }

        if (showLegend)
        {
            bottom -= line * names.size();
            for (int i = 0; i < names.size(); i++)
            {
                int y = bottom + line * i + 5;
                g.setColor(COLORS[i % COLORS.length]);
                g.fillRect(left, y + line / 2 - 2, 20, 4);
                g.setColor(Color.black);
                String unit = units.get(i);
                g.drawString(unit == null || unit.length() == 0 ? names.get(i) : names.get(i) + " (" + unit + ")",
                             left + 26, y + fm.getAscent());
            }
            bottom -= 5;
        }

        if (mDrawBorder)
        {
            g.setColor(Color.black);
            g.drawRect(0, 0, w - 1, h - 1);
        }

        // The common time range of all series
        long t0 = Long.MAX_VALUE, t1 = Long.MIN_VALUE;
        for (int i = 0; i < times.size(); i++)
        {
            long[] t = times.get(i);
            for (int j = 0; j < t.length; j++)
            {
                t0 = Math.min(t0, t[j]);
                t1 = Math.max(t1, t[j]);
            }
        }
        if (t0 > t1 || bottom <= top || right <= left)
        {
            return;
        }
        long tSpan = Math.max(1, t1 - t0);

        for (int i = 0; i < values.size(); i++)
        {
            long[] t = times.get(i);
            double[] v = values.get(i);
            int n = Math.min(t.length, v.length);
            double v0 = Double.MAX_VALUE, v1 = -Double.MAX_VALUE;
            for (int j = 0; j < n; j++)
            {
                if (!Double.isNaN(v[j]))
                {
                    v0 = Math.min(v0, v[j]);
                    v1 = Math.max(v1, v[j]);
                }
            }
            double vSpan = v1 > v0 ? v1 - v0 : 1;
            // A missing value (NaN) breaks the line; each unbroken run is one polyline
            int[] xs = new int[n];
            int[] ys = new int[n];
            int run = 0;
            g.setColor(COLORS[i % COLORS.length]);
            for (int j = 0; j <= n; j++)
            {
                if (j == n || Double.isNaN(v[j]))
                {
                    g.drawPolyline(xs, ys, run);
                    run = 0;
                    continue;
                }
                xs[run] = left + (int) ((right - left) * (double) (t[j] - t0) / tSpan);
                ys[run] = bottom - (int) ((bottom - top) * (v[j] - v0) / vSpan);
                run++;
            }
        }
    }
}
