/*
 * Test base that drives GameEngine headless. It resets the static state in Widget and Screens
 * before each start. Each press or key is followed by one engine step, and draw renders a frame
 * into an RGB image for pixel checks. After each test, closeAll recycles every screen still open.
 */
import com.game.engine.gfx.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import org.junit.After;

/**
 * Drives the program headless through GameEngine's own start, input, step and draw.
 */
abstract class ScreenTest {
    GameEngine engine;

    /**
     * Statics persist between tests and between starts within one test. So mode, delay, mouse
     * position (-1, -1, off-screen), pending choices (-1) and slot values (0) are reset before
     * layout and start.
     */
    final Widget start(final int kind) {
        Widget.mode = 0;
        Widget.delayFrames = 0;
        Widget.setMousePosition(-1, -1);
        Arrays.fill(Screens.pendingChoices, -1);
        Arrays.fill(Screens.slotValues, 0);
        Screens.beginLayout();
        this.engine = GameEngine.start(kind);
        return this.top();
    }

    final Widget top() {
        // The top screen is the last filled entry. With no screen open the index is -1 and the
        // array access throws.
        return this.engine.screens[this.engine.screenCount - 1];
    }

    final void press(final int x, final int y) {
        this.engine.press(x, y);
        this.engine.step();
    }

    /**
     * Presses the centre of w's hit area i.
     */
    final void press(final Widget w, final int i) {
        final int[] b = w.children[i].bounds;
        // Bounds are read as x, y, width, height and halved with shifts, so {100, 40, 60, 20}
        // presses (130, 50).
        this.press(b[0] + (b[2] >> 1), b[1] + (b[3] >> 1));
    }

    final void steps(final int n) {
        for (int i = 0; i < n; ++i) {
            this.engine.step();
        }
    }

    /**
     * Switches to key mode and waits out its delay.
     */
    final void keyMode() {
        this.engine.key(KeyEvent.VK_DOWN);
        this.steps(4);
    }

    final void key(final int code) {
        this.engine.key(code);
        this.engine.step();
    }

    final BufferedImage draw() {
        final BufferedImage image = new BufferedImage(GameEngine.WIDTH, GameEngine.HEIGHT, BufferedImage.TYPE_INT_RGB);
        final Graphics2D g = image.createGraphics();
        this.engine.draw(new Graphics(g));
        g.dispose();
        return image;
    }

    static int rgb(final BufferedImage image, final int x, final int y) {
        // Masking drops the alpha byte so results compare equal to 24-bit constants.
        return image.getRGB(x, y) & 0xffffff;
    }

    @After
    public final void closeAll() {
        // Only the screens counted as open are recycled before the count is zeroed.
        for (int i = 0; i < this.engine.screenCount; ++i) {
            this.engine.screens[i].recycle();
        }
        this.engine.screenCount = 0;
    }
}
