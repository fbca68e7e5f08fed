/*
 * Tests for entry-driven screens. They cover kind 5's wrapping card choice, kind 6's node tree,
 * whose box and label follow both the node and the header's chosen entry, kind 6's popup that
 * opens either a node grid or an item list, and kind 24 tabs that rebind the list kind 10 shows.
 * Some checks need a step after a press, because linked panels update on the next step.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class EntriesTest extends ScreenTest {
    /**
     * The colour expected at the pixel of the selected card, tab or row.
     */
    private static final int MARK = 0xf6c945;

    @Test
    public void kind5MarksTheSelectedCardWrapsAndShowsTheChoice() {
        final Widget cards = this.start(5);
        assertEquals(3, cards.itemCount);
        assertEquals(7, cards.panels[2].extras[0]);
        // Card 0 is marked at x 167; after LEFT wraps from 0 to 2, the mark moves 210 pixels
        // right, to x 377.
        assertEquals(MARK, rgb(this.draw(), 167, 150));
        this.keyMode();
        this.key(KeyEvent.VK_LEFT);
        assertEquals(2, Screens.slotValues[cards.slot]);
        assertEquals(6, cards.actionCode);
        final BufferedImage image = this.draw();
        assertEquals(MARK, rgb(image, 377, 150));
        assertNotEquals(MARK, rgb(image, 167, 150));
        this.key(KeyEvent.VK_ENTER);
        assertEquals(57, this.engine.focused().kind);
    }

    @Test
    public void kind6BoxFollowsTheNodeAndTheHeadersChosenEntry() {
        final Widget tree = this.start(6);
        final Widget header = tree.panels[0];
        final Widget box = tree.panels[4];
        // Selecting node 1 alone leaves the box unset: extras[1] stays -1 and extras[2] stays 0.
        // The box follows only once the header's entry is chosen and a step has run.
        this.press(tree, 1);
        assertEquals(1, Screens.slotValues[tree.slot]);
        assertEquals(-1, box.extras[1]);
        assertEquals(0, box.extras[2]);
        assertEquals(Screens.lookupText(437), Screens.LABELS[1][0]);
        this.press(header, 1);
        this.steps(1);
        assertEquals(6, header.extras[0]);
        assertEquals(1, box.extras[1]);
        assertEquals(1, box.extras[2]);
        assertEquals(Screens.lookupText(439), Screens.LABELS[1][0]);
        this.press(header, 0);
        this.press(header, 0);
        this.steps(1);
        assertEquals(2, Screens.slotValues[header.slot]);
        assertEquals(7, header.extras[0]);
        // Reopening kind 6 keeps the header's choice: the new box shows extras[2] 1, and the label
        // changes to match.
        final Widget again = this.engine.open(6);
        assertEquals(1, again.panels[4].extras[2]);
        assertEquals(Screens.lookupText(440), Screens.LABELS[1][0]);
    }

    @Test
    public void kind6PopupOpensTheNodesGridOrItsItemList() {
        final Widget tree = this.start(6);
        this.press(tree, 2);
        // Two presses on node 2 open the popup (kind 20); its row 0 opens the grid and row 1 opens
        // the item list.
        this.press(tree, 2);
        final Widget popup = tree.panels[1];
        assertEquals(20, this.engine.focused().kind);
        this.press(popup, 0);
        this.steps(1);
        final Widget grid = tree.panels[2].panels[1];
        assertEquals(17, this.engine.focused().kind);
        assertEquals(5, tree.panels[2].panels[0].childCount);
        assertEquals(4, grid.firstNode.id);
        // The grid's overlay appears only after it has been idle for 12 steps, and it shows node
        // 4.
        this.steps(12);
        assertTrue(grid.overlay.visible);
        assertEquals(4, grid.overlay.extras[0]);
        final int[] o = grid.overlay.bounds;
        final int blend = rgb(this.draw(), o[0] + 30, o[1] + 86);
        // The overlay's pixel is a blend, so it matches neither the plain fill nor the plain
        // background colour.
        assertNotEquals(14543359, blend);
        assertNotEquals(0xe8eef8, blend);
        this.press(grid, 0);
        this.steps(1);
        // Choosing a grid cell closes the grid panel and gives focus back to the tree.
        assertFalse(tree.panels[2].visible);
        assertEquals(6, this.engine.focused().kind);
        this.press(tree, 2);
        this.press(popup, 1);
        this.press(popup, 1);
        this.steps(1);
        final Widget items = tree.panels[3];
        assertEquals(18, this.engine.focused().kind);
        // The item list for node 4 holds 12 extras, and pressing an item returns focus to kind 6.
        assertEquals(12, items.extraCount);
        assertEquals(4, items.extras[0]);
        this.press(items, 0);
        assertEquals(6, this.engine.focused().kind);
    }

    @Test
    public void kind24TabsPickTheChosenEntryWhoseItemsKind10Lists() {
        final Widget list = this.start(10);
        final Widget tabs = list.panels[0];
        this.press(tabs, 2);
        this.steps(1);
        assertEquals(2, Screens.slotValues[tabs.slot]);
        // After a step, the kind 10 list is bound to tab 2's node and shows 7 items.
        assertEquals(2, list.firstNode.id);
        assertEquals(7, list.itemCount);
        assertEquals(MARK, rgb(this.draw(), 300, 85));
    }
}
