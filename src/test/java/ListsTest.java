/*
 * Tests for list and grid screens. They check that a press selects and a second press on the same
 * row confirms and opens a linked panel (the bar, a quantity box, a text box or an item list),
 * that tabs rebind the inner list or grid along with the title and box, and that idle steps show a
 * grid overlay. Many checks need a step after a press, because linked panels update on the next
 * step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;

public class ListsTest extends ScreenTest {
    private static String name(final int id) {
        // The text at 1176 + id, which kind 37's title must show for its list's current node.
        return Screens.lookupText(1176 + id);
    }

    @Test
    public void aChosenRowShowsInTheBarUntilItTimesOut() {
        final Widget list = this.start(26);
        this.press(list, 2);
        assertEquals(57, this.engine.focused().kind);
        assertEquals(1, list.firstNode.id);
        // The bar (kind 57) keeps focus for 21 steps, then focus returns to the list, which stays
        // open as the only screen.
        this.steps(21);
        assertEquals(26, this.engine.focused().kind);
        assertEquals(1, this.engine.screenCount);
    }

    @Test
    public void kind4OpensItsKind32PanelWithTheChosenItem() {
        final Widget list = this.start(4);
        this.press(list, 1);
        // Two presses on row 1 open kind 32, holding 9 in extras[0].
        this.press(list, 1);
        final Widget panel = this.engine.focused();
        assertEquals(32, panel.kind);
        assertEquals(9, panel.extras[0]);
    }

    @Test
    public void kind32GridMovesTheBoxAndAConfirmedCellOpensTheQuantity() {
        final Widget shop = this.start(32);
        final Widget grid = shop.panels[0];
        final Widget box = shop.panels[1];
        this.press(shop, 1);
        this.press(shop, 1);
        assertEquals(58, this.engine.focused().kind);
        // The press at 220,140 selects grid cell 7 after a step, and the box and its label follow.
        // A second press on the same cell confirms it and opens the quantity box (kind 33).
        this.press(220, 140);
        this.steps(1);
        assertEquals(7, Screens.slotValues[grid.slot]);
        assertEquals(7, box.extras[1]);
        assertEquals(Screens.lookupText(795 + 7), Screens.LABELS[1][0]);
        this.press(220, 140);
        this.steps(1);
        final Widget quantity = this.engine.focused();
        assertEquals(33, quantity.kind);
        this.press(quantity, 2);
        this.press(quantity, 2);
        // In key mode, two DOWNs from 1 stop at 0 and go no lower.
        this.press(quantity, 3);
        assertEquals(1, Screens.slotValues[quantity.slot]);
        this.keyMode();
        this.key(KeyEvent.VK_DOWN);
        this.key(KeyEvent.VK_DOWN);
        assertEquals(0, Screens.slotValues[quantity.slot]);
        this.key(KeyEvent.VK_UP);
        this.key(KeyEvent.VK_ENTER);
        // ENTER hides the quantity box and keeps its value of 1.
        assertFalse(quantity.visible);
        assertEquals(1, Screens.slotValues[quantity.slot]);
    }

    @Test
    public void gridArrowsScrollRowsAndTheThirdTabOpensTheTextBox() {
        final Widget screen = this.start(7);
        final Widget grid = screen.panels[1];
        this.press(screen, 1);
        this.press(screen, 1);
        for (int i = 0; i < 4; ++i) {
            // Each press on the arrow at 440,150 needs a step to take effect; four of them reach
            // slot 16, scroll one row and move currentNode to 4.
            this.press(440, 150);
            this.steps(1);
        }
        assertEquals(16, Screens.slotValues[grid.slot]);
        assertEquals(1, grid.scrollOffset);
        assertEquals(4, grid.currentNode.id);
        // Panel 0's extras[1] mirrors the grid's slot, 16.
        assertEquals(16, screen.panels[0].extras[1]);
        this.press(540, 262);
        this.press(screen, 3);
        this.press(screen, 3);
        final Widget text = screen.panels[4];
        assertEquals(52, this.engine.focused().kind);
        assertEquals(4, text.extraCount);
        // The text box (kind 52) is opened with 4 extras, and the first of them carries the grid's
        // slot, 16.
        assertEquals(16, text.extras[0]);
    }

    @Test
    public void kind8TabsSwitchTheListAndItsTitleAndBoxFollow() {
        final Widget screen = this.start(8);
        final Widget list = screen.panels[0];
        this.press(screen, 1);
        this.steps(1);
        assertEquals(6, list.firstNode.id);
        // Tab 1 binds the list to node 6; the title becomes text 1402 + 6, and the box's extras[1]
        // follows the node.
        assertEquals(Screens.lookupText(1402 + 6), Screens.LABELS[0][0]);
        assertEquals(6, screen.panels[1].extras[1]);
        this.press(list, 3);
        this.steps(1);
        // Choosing row 3 updates the box to 8 after a step.
        assertEquals(8, screen.panels[1].extras[1]);
        this.press(screen, 1);
        // Pressing tab 1 again shows panel 2, kind 22.
        assertEquals(22, screen.panels[2].kind);
        assertTrue(screen.panels[2].visible);
    }

    @Test
    public void kind9TabsRebindTheGridWhoseOverlayShowsWhenIdle() {
        final Widget screen = this.start(9);
        final Widget grid = screen.panels[1];
        this.press(screen, 3);
        this.press(screen, 3);
        assertEquals(4, grid.firstNode.id);
        assertEquals(58, this.engine.focused().kind);
        // The overlay is still hidden after 11 idle steps and appears on the 12th.
        this.steps(11);
        assertFalse(grid.overlay.visible);
        this.steps(1);
        assertTrue(grid.overlay.visible);
        assertEquals(4, grid.overlay.extras[0]);
        // A press at 250,79 opens the item list (kind 18) for node 4 after a step.
        this.press(250, 79);
        this.steps(1);
        assertEquals(18, this.engine.focused().kind);
        assertEquals(4, screen.panels[2].extras[0]);
    }

    @Test
    public void kind10ScrollsItsPageByKeysAndOpensTheItem() {
        final Widget list = this.start(10);
        this.keyMode();
        for (int i = 0; i < 3; ++i) {
            this.key(KeyEvent.VK_DOWN);
        }
        assertEquals(3, Screens.slotValues[list.slot]);
        // Three DOWNs reach slot 3 and scroll the page by one row; the label shows text 795 + 15,
        // and the item opened is also 15.
        assertEquals(1, list.scrollOffset);
        assertEquals(Screens.lookupText(795 + 15), Screens.LABELS[1][0]);
        this.key(KeyEvent.VK_ENTER);
        assertEquals(25, this.engine.focused().kind);
        assertEquals(15, list.panels[1].extras[0]);
    }

    @Test
    public void kind11TabsSwitchTheInnerListWhoseChoiceIsHandedBack() {
        final Widget screen = this.start(11);
        final Widget list = screen.panels[0];
        this.press(screen, 1);
        this.steps(1);
        assertEquals(0, list.firstNode.id);
        this.press(list, 1);
        this.press(list, 1);
        this.steps(1);
        assertEquals(0, this.engine.screenCount);
        // Confirming row 1 closes all screens and writes the choice, 1, into slot 14.
        assertEquals(1, Screens.slotValues[14]);
    }

    @Test
    public void kind37TitleFollowsTheInnerListAndBackCloses() {
        final Widget screen = this.start(37);
        final Widget list = screen.panels[0];
        this.press(list, 2);
        this.steps(1);
        assertEquals(name(list.firstNode.id), Screens.LABELS[0][0]);
        // The title and panel 2's extras[1] both follow the inner list's current node after a
        // step.
        assertEquals(list.firstNode.id, screen.panels[2].extras[1]);
        this.press(540, 262);
        // The back press needs a step before the screen count drops to 0.
        this.steps(1);
        assertEquals(0, this.engine.screenCount);
    }

    @Test
    public void kind38GridCellsShowPartsInTheBoxAndTheSelectedCellIsMarked() {
        final Widget screen = this.start(38);
        this.press(236, 95);
        this.steps(1);
        // The cell pressed at 236,95 puts 1 in the box and sets the label to text 75 + 1.
        assertEquals(1, screen.panels[1].extras[1]);
        assertEquals(Screens.lookupText(75 + 1), Screens.LABELS[1][0]);
        assertEquals(0xf6c945, rgb(this.draw(), 246, 90));
        // The mark is drawn at x 246, while x 206 on the same row still shows the plain fill.
        assertEquals(0xe8eef8, rgb(this.draw(), 206, 90));
    }
}
