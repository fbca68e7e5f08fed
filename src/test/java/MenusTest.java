/*
 * Exercises the menu screens end to end through ScreenTest. Each test opens a screen of a given
 * kind, then presses points or hit areas and advances frames. It then checks the focused screen's
 * kind, the open screen count, the menu flag, values written to Screens.slotValues and pixel
 * colours of a drawn frame. The order of presses and steps matters, because every press also runs
 * one engine step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import org.junit.Test;

public class MenusTest extends ScreenTest {
    /**
     * The 24-bit colour that three tests expect at chosen pixels of the drawn frame; it is
     * compared with rgb(), which drops the alpha byte.
     */
    private static final int MARK = 0xf6c945;

    @Test
    public void theIntroGoesOnThroughTheFrameCounterToTheMenu() {
        this.start(62);
        // One press at (300, 150), with its step, moves focus from the started kind 62 to kind 27.
        this.press(300, 150);
        assertEquals(27, this.engine.focused().kind);
        this.steps(5);
        assertEquals(5, Screens.simpleScreenFrame);
        assertEquals(MARK, rgb(this.draw(), 21, 180));
        // A second press at the same point plus two steps leaves exactly one screen, of kind 2,
        // with the menu open.
        this.press(300, 150);
        this.steps(2);
        assertEquals(1, this.engine.screenCount);
        assertEquals(2, this.top().kind);
        assertTrue(this.engine.menuOpen);
    }

    @Test
    public void theMenuAsksBeforeHandingBackItsRow() {
        final Widget menu = this.start(2);
        final Widget ask = menu.panels[1];
        // Two presses on hit area 3 are needed before the kind 56 ask takes focus.
        this.press(menu, 3);
        this.press(menu, 3);
        assertEquals(56, this.engine.focused().kind);
        // Answering with area 1 of the ask panel returns focus to the menu after one step, without
        // closing it.
        this.press(ask, 1);
        this.steps(1);
        assertEquals(2, this.engine.focused().kind);
        // Only one press on row 3 precedes the answer here. Area 0 then closes every screen and
        // stores the row, 3, in the menu's slot.
        this.press(menu, 3);
        this.press(ask, 0);
        this.steps(1);
        assertEquals(0, this.engine.screenCount);
        assertEquals(3, Screens.slotValues[menu.slot]);
    }

    @Test
    public void theDialogShowsItsBodyThenKind61OpensTheMenuAndTheDialogCloses() {
        final Widget dialog = this.start(22);
        // The cursor is already centred at (320, 180) by start, before any step runs.
        assertEquals(320, this.engine.cursorX);
        assertEquals(180, this.engine.cursorY);
        this.steps(1);
        assertEquals(23, this.engine.focused().kind);
        this.press(300, 150);
        this.steps(2);
        assertEquals(2, this.engine.screenCount);
        assertTrue(this.engine.menuOpen);
        assertEquals(MARK, rgb(this.draw(), 300, 150));
        // This press closes one screen at once. The next step clears the menu flag and hides the
        // dialog's second panel, and the step after closes the last screen.
        this.press(540, 262);
        assertEquals(1, this.engine.screenCount);
        this.steps(1);
        assertFalse(this.engine.menuOpen);
        assertFalse(dialog.panels[1].visible);
        this.steps(1);
        assertEquals(0, this.engine.screenCount);
    }

    @Test
    public void kind12MarksItsRowPanelAndAsks() {
        final Widget rows = this.start(12);
        this.press(rows, 1);
        assertEquals(1, Screens.slotValues[rows.slot]);
        final BufferedImage image = this.draw();
        // Both colours are read from one frame drawn after row 1 is pressed, at (300, 200) and
        // (300, 110).
        assertEquals(MARK, rgb(image, 300, 200));
        assertEquals(0xe8eef8, rgb(image, 300, 110));
        assertEquals(56, this.engine.focused().kind);
    }

    @Test
    public void kind46PagesWithItsArrowsAndAsks() {
        final Widget pages = this.start(46);
        // Area 2 pressed twice takes the slot from 0 to 2, and area 1 pressed three times then
        // takes it to 5. Both areas add one per press here.
        this.press(pages, 2);
        this.press(pages, 2);
        assertEquals(2, Screens.slotValues[pages.slot]);
        this.press(pages, 1);
        this.press(pages, 1);
        this.press(pages, 1);
        assertEquals(5, Screens.slotValues[pages.slot]);
        assertEquals(6, pages.actionCode);
        this.press(pages, 0);
        assertEquals(56, this.engine.focused().kind);
    }

    @Test
    public void kind48OpensTheRowsPageAndBackReturns() {
        final Widget help = this.start(48);
        // Area 2 opens kind 63, whose page is help.panels[0], and area 0 of that page brings focus
        // back to 48.
        this.press(help, 2);
        final Widget page = help.panels[0];
        assertEquals(63, this.engine.focused().kind);
        assertTrue(Screens.LABELS[1][0].startsWith("Press Enter"));
        assertTrue(page.scrollUnit > 0);
        this.press(page, 0);
        assertEquals(48, this.engine.focused().kind);
    }

    @Test
    public void stripsRowsAndButtonsHandTheirChoiceBack() {
        final Widget strip = this.start(1);
        // The choice goes to slot 2, read by fixed index rather than through strip.slot.
        this.press(strip, 3);
        this.press(strip, 3);
        assertEquals(0, this.engine.screenCount);
        assertEquals(3, Screens.slotValues[2]);
        final Widget rows = this.start(47);
        // Presses hit area 8 (1 + 3 * 2 + 1) of kind 47, which closes it with 2 in slot 29.
        this.press(rows, 1 + 3 * 2 + 1);
        assertEquals(0, this.engine.screenCount);
        assertEquals(2, Screens.slotValues[29]);
        final Widget buttons = this.start(34);
        assertEquals(5, buttons.childCount);
        assertEquals(0xe8eef8, rgb(this.draw(), 300, 220));
        this.press(buttons, 1);
        assertEquals(0, this.engine.screenCount);
        assertEquals(1, Screens.slotValues[17]);
    }
}
