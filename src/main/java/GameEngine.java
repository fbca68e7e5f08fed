/*
 * Runs the stack of root screens and turns window input into state the screens read. main routes a
 * Swing panel's presses, moves and keys to press, move and key, and a 50 ms timer calls step and
 * repaints. step runs only the top screen's update, drops that frame's key bits and, after
 * closeHidden, compacts the stack and recycles the hidden roots. key either stores bits in keys or
 * sends a command through Screens.command; press leaves the point in Widget for the next update.
 * start must come first: it loads the Screens data, fills Widget's pool and hands Widget this
 * engine.
 */
import com.game.engine.gfx.Graphics;
import com.game.engine.gfx.PixelImage;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The program: a stack of root screens in a 640×360 window, stepped about 20 times a second.
 * step and draw need no window, so tests drive the program headless.
 */
public final class GameEngine {
    static final int WIDTH = 640;
    static final int HEIGHT = 360;
    /**
     * The bit of Escape and Backspace, outside every widget's masks.
     */
    static final int KEY_BACK = 1 << 19;
    /**
     * Corner size of each row of the frame sheet; a row holds a corner, a 16-wide top edge and a
     * 16-tall side edge, at 16-pixel steps.
     */
    private static final int[] PIECE_SIZE = {6, 6, 4, 4, 4};

    /**
     * Roots, bottom first; screenCount counts those in use. Opening a 17th without closing one
     * throws ArrayIndexOutOfBoundsException.
     */
    final Widget[] screens = new Widget[16];
    int screenCount;
    /**
     * Key bits pressed since the last frame.
     */
    int keys;
    boolean menuOpen;
    /**
     * Set when key switches to key mode and cleared by a press in key mode; while it is set, move
     * leaves the cursor alone and draw skips it.
     */
    boolean hoverLocked;
    int cursorX = -1;
    int cursorY = -1;
    private Widget menu;
    private boolean closing;
    private final PixelImage sheet;

    GameEngine() {
        try (InputStream in = GameEngine.class.getResourceAsStream("/frames.png")) {
            final BufferedImage image = ImageIO.read(in);
            final int w = image.getWidth();
            final int h = image.getHeight();
            this.sheet = PixelImage.create(image.getRGB(0, 0, w, h, null, 0, w), w, h, true);
        }
        catch (final IOException e) {
            throw new IllegalStateException("frames.png", e);
        }
    }

    /**
     * Loads the data, fills the pool and opens the first screen.
     */
    static GameEngine start(final int kind) {
        Screens.load();
        Widget.initPool();
        final GameEngine engine = new GameEngine();
        Widget.setEngine(engine);
        engine.open(kind);
        return engine;
    }

    public static void main(final String[] args) {
        // With no argument the first root is kind 62, the intro that Screens.updateKind62 handles;
        // a non-numeric argument throws NumberFormatException.
        final GameEngine engine = start(args.length > 0 ? Integer.parseInt(args[0]) : 62);
        final BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        final JFrame window = new JFrame("Menu screens");
        final JPanel panel = new JPanel() {
            @Override
            protected void paintComponent(final java.awt.Graphics g) {
                final Graphics2D g2 = frame.createGraphics();
                engine.draw(new Graphics(g2));
                g2.dispose();
                g.drawImage(frame, 0, 0, null);
            }
        };
        panel.setPreferredSize(new Dimension(WIDTH, HEIGHT));
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(final MouseEvent e) {
                engine.press(e.getX(), e.getY());
            }
        });
        panel.addMouseMotionListener(new MouseAdapter() {
            @Override
            public void mouseMoved(final MouseEvent e) {
                engine.move(e.getX(), e.getY());
            }
        });
        panel.setFocusable(true);
        panel.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(final KeyEvent e) {
                engine.key(e.getKeyCode());
            }
        });
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        window.setResizable(false);
        window.add(panel);
        window.pack();
        window.setVisible(true);
        panel.requestFocusInWindow();
        // 50 ms gives the 20 steps a second; once step has closed the last root, the program exits
        // before repainting.
        new Timer(50, e -> {
            engine.step();
            if (engine.screenCount == 0) {
                System.exit(0);
            }
            panel.repaint();
        }).start();
    }

    /**
     * Opens a root screen on top of the stack.
     */
    final Widget open(final int kind) {
        final Widget w = Widget.obtain();
        // x 140 and width 360 put the box's centre at 140 + 180 = 320, half of WIDTH.
        w.initialize(kind, 140, 40, 360, 240, true);
        w.deferredRefresh = true;
        this.screens[this.screenCount++] = w;
        return w;
    }

    /**
     * One frame: the top screen's update, then the closing of every root that hid. menuOpen
     * clears on the frame after the menu closed, so the screen below still sees it open once.
     */
    final void step() {
        if (this.screenCount == 0) {
            return;
        }
        // Read before update: menu is null only after an earlier step's compaction recycled the
        // menu root while menuOpen still holds.
        final boolean menuClosed = this.menuOpen && this.menu == null;
        this.top().update();
        // Key bits the update left unused are dropped, so a key acts in one frame at most.
        this.keys = 0;
        if (menuClosed) {
            this.menuOpen = false;
        }
        if (this.closing) {
            this.closing = false;
            // Compaction keeps order: [A, B, C] with B hidden becomes [A, C] and screenCount 2.
            int n = 0;
            for (int i = 0; i < this.screenCount; ++i) {
                final Widget w = this.screens[i];
                if (w.visible) {
                    this.screens[n++] = w;
                }
                else {
                    this.menu = w == this.menu ? null : this.menu;
                    w.recycle();
                }
            }
            this.screenCount = n;
        }
    }

    /**
     * Every open screen, bottom first, then the pointer unless hover is locked (key mode).
     */
    final void draw(final Graphics g) {
        g.setClip(0, 0, WIDTH, HEIGHT);
        g.setColor(0x7a8699);
        g.fillRect(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < this.screenCount; ++i) {
            g.setClip(0, 0, WIDTH, HEIGHT);
            this.screens[i].draw(g);
        }
        if (!this.hoverLocked) {
            this.drawCursor(g);
        }
    }

    /**
     * The engine's pointer: a cross at the cursor, once it has a place.
     */
    final void drawCursor(final Graphics g) {
        if (this.cursorX >= 0) {
            g.setClip(0, 0, WIDTH, HEIGHT);
            g.setColor(0xf6c945);
            // Two 13×3 bars centred on the cursor: at (100, 50) the horizontal bar covers x 94 to
            // 106 and y 49 to 51.
            g.fillRect(this.cursorX - 6, this.cursorY - 1, 13, 3);
            g.fillRect(this.cursorX - 1, this.cursorY - 6, 3, 13);
        }
    }

    final Widget top() {
        return this.screens[this.screenCount - 1];
    }

    /**
     * The widget that takes input now: the top screen, or the panel it forwards to.
     */
    final Widget focused() {
        Widget w = this.top();
        // A negative activeChildIndex means the widget takes input itself; otherwise input passes
        // down panel by panel.
        while (w.activeChildIndex >= 0) {
            w = w.panels[w.activeChildIndex];
        }
        return w;
    }

    final void press(final int x, final int y) {
        if (this.screenCount == 0) {
            return;
        }
        // A press while Widget.mode is not 0 sends command 5 with 0 and unlocks hover, undoing
        // what key does when mode is 0.
        if (Widget.mode != 0) {
            Screens.command(this.focused(), 5, 0);
            this.hoverLocked = false;
        }
        this.move(x, y);
        Screens.hoverX = x;
        Screens.hoverY = y;
        // A Widget.mouseX of 0 or more counts as an unused press for Screens.pressed, and
        // trackInput hit-tests it; both reset it to -1.
        Widget.setMousePosition(x, y);
    }

    final void move(final int x, final int y) {
        if (!this.hoverLocked) {
            this.setCursor(x, y);
        }
    }

    /**
     * The first key in pointer mode only switches to key mode. Home resets the selection and
     * Space queues the top screen's in Screens.pendingChoices.
     */
    final void key(final int code) {
        if (this.screenCount == 0) {
            return;
        }
        final Widget w = this.focused();
        if (code == KeyEvent.VK_HOME) {
            Screens.command(w, 4, 0);
            return;
        }
        if (code == KeyEvent.VK_SPACE) {
            Screens.queue(Screens.slotValues[this.top().slot]);
            return;
        }
        final int bit = keyBit(code);
        if (bit == 0) {
            return;
        }
        // Command 5 with 1, then command 0 with 2, make the switch, and this key's own bit is
        // dropped.
        if (Widget.mode == 0) {
            Screens.command(w, 5, 1);
            Screens.command(w, 0, 2);
            this.hoverLocked = true;
            return;
        }
        // Bits gather across key events until step clears them after the update.
        this.keys |= bit;
    }

    private static int keyBit(final int code) {
        switch (code) {
            case KeyEvent.VK_UP:
            case KeyEvent.VK_2:
            case KeyEvent.VK_NUMPAD2:
                return 4;
            case KeyEvent.VK_DOWN:
            case KeyEvent.VK_8:
            case KeyEvent.VK_NUMPAD8:
                return 256;
            case KeyEvent.VK_LEFT:
            case KeyEvent.VK_4:
            case KeyEvent.VK_NUMPAD4:
                return 16;
            case KeyEvent.VK_RIGHT:
            case KeyEvent.VK_6:
            case KeyEvent.VK_NUMPAD6:
                return 1024;
            case KeyEvent.VK_ENTER:
            case KeyEvent.VK_5:
            case KeyEvent.VK_NUMPAD5:
                return 32;
            case KeyEvent.VK_ESCAPE:
            case KeyEvent.VK_BACK_SPACE:
                return KEY_BACK;
            default:
                return 0;
        }
    }

    /**
     * Asks the next step to close the roots that hid.
     */
    final void closeHidden() {
        // Only a flag: compacting at once would shift screens while the top update is still
        // running.
        this.closing = true;
    }

    /**
     * Opens the menu screen, kind 2, on top.
     */
    final void openMenu() {
        this.menu = this.open(2);
        this.menuOpen = true;
    }

    final void setCursor(final int x, final int y) {
        this.cursorX = x;
        this.cursorY = y;
    }

    final int borderWidth(final int id) {
        return id % 3 == 1 ? 16 : PIECE_SIZE[id / 3];
    }

    final int borderHeight(final int id) {
        return id % 3 == 2 ? 16 : PIECE_SIZE[id / 3];
    }

    final void drawPiece(final Graphics g, final int id, final int x, final int y, final int transform) {
        // The source corner is column × 16, row × 16 in the sheet: id 7 reads a 16×4 area at (16,
        // 32).
        g.drawRegion(this.sheet, id % 3 * 16, id / 3 * 16, this.borderWidth(id), this.borderHeight(id), transform, x, y);
    }
}
