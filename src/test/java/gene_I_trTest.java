/*
 * Tests the gene_I_tr applet by mounting it in a visible Frame, driving it with AWT events on the
 * event thread, and checking the text, lines and image positions it draws. setUp hands the applet
 * a proxy stub, sizes it, shows the frame, and calls init and start. Only after that is off
 * wrapped in the recorder, so every later drawing to off lands in traces. Each helper runs its
 * action through traced, which clears traces, runs on the event thread and returns a snapshot
 * copy.
 */
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.ImageObserver;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import javax.swing.DebugGraphics;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// L'applet dans un Frame affiché, comme son hôte la monte ; les événements AWT lui sont envoyés
// et ce qu'elle dessine dans "off" est relevé.
public class gene_I_trTest
{
    gene_I_tr app;
    Frame frame;
    /**
     * Filled by Recorder, and cleared and copied by traced; both happen on the event thread.
     */
    final List<String> traces = new ArrayList<>();

    /**
     * Each override logs a readable trace and then draws. Strings are logged as they are, lines as
     * "line x1,y1,x2,y2" and images as "image x,y".
     */
    class Recorder extends DebugGraphics
    {
        Recorder(Graphics g) { super(g); }
        public void drawString(String s, int x, int y) { traces.add(s); super.drawString(s,x,y); }
        public void drawLine(int x1, int y1, int x2, int y2) { traces.add("line "+x1+","+y1+","+x2+","+y2); super.drawLine(x1,y1,x2,y2); }
        public boolean drawImage(Image img, int x, int y, ImageObserver o) { traces.add("image "+x+","+y); return super.drawImage(img,x,y,o); }
    }

    @Before
    public void open() throws Exception
    {
        // code base : le dossier des GIF ; le contexte rend les images de leurs URL
        URL base = new File("src/main/applet/").toURI().toURL();
        // One proxy acts as both AppletStub and AppletContext. getAppletContext returns the proxy
        // itself, and every method not listed returns null.
        Object stub = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {AppletStub.class, AppletContext.class},
            (p, m, a) -> { switch (m.getName()) {
                case "getCodeBase": case "getDocumentBase": return base;
                case "getAppletContext": return p;
                case "getImage": return Toolkit.getDefaultToolkit().getImage((URL) a[0]);
                case "isActive": return true;
                default: return null; } });
        app = new gene_I_tr();
        app.setStub((AppletStub) stub);
        app.setSize(580,335);
        frame = new Frame();
        // With no layout manager, the applet keeps the 580x335 size set above.
        frame.setLayout(null);
        frame.add(app);
        frame.setSize(600,380);
        frame.setVisible(true);
        app.init();
        app.start();
        // Wrapping must follow init and start, so it wraps whatever off holds at that point.
        app.off = new Recorder(app.off);
    }

    @After
    public void close() { frame.dispose(); }

    // ce que r dessine, relevé sur le fil des événements
    List<String> traced(Runnable r) throws Exception
    {
        // get blocks until the task has run on the event thread, and any exception from r comes
        // back wrapped by get.
        FutureTask<List<String>> t = new FutureTask<>(() -> { traces.clear(); r.run(); return new ArrayList<>(traces); });
        EventQueue.invokeLater(t);
        return t.get();
    }

    List<String> drawn() throws Exception { return traced(() -> app.update(app.getGraphics())); }

    void mouse(int id, int x, int y) throws Exception
    {
        // Every event except the release carries the button-1 mask, so drags look like a held
        // button.
        int mods = (id == MouseEvent.MOUSE_RELEASED) ? 0 : InputEvent.BUTTON1_DOWN_MASK;
        traced(() -> app.dispatchEvent(new MouseEvent(app,id,0,mods,x,y,1,false,MouseEvent.BUTTON1)));
    }

    void drag(int x, int y, int... to) throws Exception
    {
        mouse(MouseEvent.MOUSE_PRESSED,x,y);
        // The to array is read as x,y pairs. No release is sent, so the button stays held for
        // later drags.
        for (int i = 0; i < to.length; i += 2) { mouse(MouseEvent.MOUSE_DRAGGED,to[i],to[i+1]); }
    }

    void choose(Checkbox c) throws Exception
    {
        // setState alone fires no item listeners, so the ItemEvent is dispatched by hand.
        traced(() -> { c.setState(true); c.dispatchEvent(new ItemEvent(c,ItemEvent.ITEM_STATE_CHANGED,c,ItemEvent.SELECTED)); });
    }

    @Test
    public void opensWithDefaultValuesAndRestarts() throws Exception
    {
        assertTrue(drawn().containsAll(asList("3,00 V","3,00 mA","0,020 mA","2,98 mA","2,98 V","4,02 V")));
        assertTrue(app.NPN);
        assertSame(app.choixK0, app.choixK.getSelectedCheckbox());
        app.stop();
        // stop removes the two checkboxes, and start puts them back in the same order.
        assertEquals(0, app.getComponentCount());
        app.start();
        assertEquals(asList(app.choixK0, app.choixK1), asList(app.getComponents()));
        assertEquals("Transistor PNP", app.choixK1.getLabel());
    }

    @Test
    public void choosesPnpThenNpn() throws Exception
    {
        choose(app.choixK1);
        List<String> pnp = drawn();
        assertFalse(app.NPN);
        assertTrue(pnp.containsAll(asList("Veb   (V)","Vec","image 460,243")));
        assertFalse(pnp.contains("image 460,66"));
        choose(app.choixK0);
        List<String> npn = drawn();
        assertTrue(npn.containsAll(asList("Vbe   (V)","Vce","image 460,66")));
        assertFalse(npn.contains("image 460,243"));
    }

    @Test
    public void dragsNpnRcSlider() throws Exception
    {
        // A 15-pixel drag moves Rc from 1,00 to 1,60 kΩ. That fits 0.04 kΩ per step, with X0[2]
        // going from 25 to 40.
        drag(465,71, 465,86);
        assertTrue(drawn().contains("Rc = 1,60 kΩ"));
        mouse(MouseEvent.MOUSE_DRAGGED,465,0);
        // Dragging far above the track clamps the position at 0.
        assertEquals(0, app.X0[2]);
        assertTrue(drawn().contains("Rc = 0,00 kΩ"));
    }

    @Test
    public void dragsPnpRcSlider() throws Exception
    {
        choose(app.choixK1);
        drag(465,248, 465,228);
        assertTrue(drawn().contains("Rc = 0,20 kΩ"));
        mouse(MouseEvent.MOUSE_DRAGGED,465,400);
        // Dragging far below clamps at 49, which shows as 1,96 kΩ (49 × 0.04).
        assertEquals(49, app.X1[2]);
        assertTrue(drawn().contains("Rc = 1,96 kΩ"));
    }

    @Test
    public void saturates() throws Exception
    {
        // Dragging x from 280 to 235 sets Re to 0.5 kΩ before Rc is pushed far down.
        drag(280,272, 235,272);
        mouse(MouseEvent.MOUSE_RELEASED,235,272);
        drag(465,71, 465,200);
        assertTrue(drawn().containsAll(asList("3,57 mA","2,429 mA","0,00 V","Le transistor est SATURE :")));
    }

    @Test
    public void dragsReSliderToItsThreeSteps() throws Exception
    {
        drag(280,272, 235,272);
        assertEquals(0.5, app.Re, 0);
        // The currents fit 3 V over Re: 3/0.5 gives 6,00 mA here, and 3/1.5 gives 2,00 mA below.
        assertTrue(drawn().containsAll(asList("Re = 0.5 kΩ","6,00 mA")));
        mouse(MouseEvent.MOUSE_DRAGGED,290,272);
        assertEquals(1.0, app.Re, 0);
        mouse(MouseEvent.MOUSE_DRAGGED,305,272);
        assertEquals(1.5, app.Re, 0);
        assertTrue(drawn().containsAll(asList("Re = 1.5 kΩ","2,00 mA")));
    }

    @Test
    public void dragAfterReleaseChangesNothing() throws Exception
    {
        drag(465,71);
        mouse(MouseEvent.MOUSE_RELEASED,465,71);
        // With no press since the release, the drag must leave X0[2] at its default of 25.
        mouse(MouseEvent.MOUSE_DRAGGED,465,86);
        assertEquals(25, app.X0[2]);
        assertTrue(drawn().contains("Rc = 1,00 kΩ"));
    }

    @Test
    public void arrondiPadsAndSigns()
    {
        assertEquals("0,020", app.arrondi(0.0199,3));
        assertEquals("0,00", app.arrondi(0,2));
        assertEquals("123,5", app.arrondi(123.456,1));
        // Values are padded to the requested number of decimals with a comma. A negative value
        // gets "- " with a space.
        assertEquals("- 1,50", app.arrondi(-1.5,2));
    }

    @Test
    public void droiteLimClipsToTheBox() throws Exception
    {
        // Only the first trace is the clipped line. Each case changes one argument from the first
        // call.
        assertEquals("line 150,200,0,100", traced(() -> app.droite_lim(app.off,0,200,150,100,150,130)).get(0));
        assertEquals("line 150,200,25,70", traced(() -> app.droite_lim(app.off,0,200,150,156,150,130)).get(0));
        assertEquals("line 150,175,0,100", traced(() -> app.droite_lim(app.off,0,200,200,100,150,130)).get(0));
    }
}
