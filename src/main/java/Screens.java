/*
 * Holds the static state all screen kinds share and each kind's draw and update. load reads
 * texts.txt into a map from id to text, and data.txt into thirteen MenuItem list heads, the
 * entries and the selected ids. A widget binds to a list through currentNode, firstNode, itemCount
 * and scrollOffset, and keeps its selection in slotValues at its slot. Updates drive their panels
 * by resetting or activating them, and read what a panel leaves in selectedIndex and actionCode,
 * clearing it so each report is used once. Presses and key bits are cleared as they are read.
 */
import com.game.engine.gfx.Graphics;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens' shared state and data, and each kind's draw and update. A kind's draw runs after
 * Widget has drawn the frame; its update runs after Widget's hit-testing.
 */
final class Screens {
    /**
     * Indexed by a list line's first number; load gives all 13 an empty head first, so a list that
     * no line names stays empty.
     */
    static final MenuItem[] menuItems = new MenuItem[13];
    /**
     * Filled by load in file order, so an entry's index is its position among the entry lines.
     */
    static Entry[] entries = new Entry[0];
    /**
     * Entry indexes from the data line that is neither a list nor an entry; only the first
     * listSize are set, at most six.
     */
    static final int[] selectedIds = new int[6];
    static int listSize;
    /**
     * Head of the current list.
     */
    static MenuItem rootItem;
    /**
     * The selection of each widget, indexed by its slot.
     */
    static final int[] slotValues = new int[38];
    static int hoverX = -1;
    static int hoverY = -1;
    /**
     * Set by computeScrollTarget to the selection when Widget.confirmed holds, else -1; resetHover
     * clears it.
     */
    static int hoverIndex = -1;
    /**
     * True after a move ran past an end of a wrapAround widget and wrapped; cleared at the start
     * of each computeScrollTarget.
     */
    static boolean cancelFlag;
    /**
     * Selections of the top screen queued with the Space key, -1 where empty; a back or a
     * timeout returns to the first one instead of leaving.
     */
    static final int[] pendingChoices = {-1, -1, -1, -1, -1, -1, -1, -1};
    static int gridState;
    static int simpleScreenFrame;

    private static final Map<Integer, String> TEXTS = new HashMap<>();
    /**
     * Two shared buffers, so only one title and one info text are held at once; show tracks whose
     * text buffer 1 holds.
     */
    static final String[][] LABELS = {{}, {}};
    /**
     * Text base of an info box's label, by its extras[0]: 0, 1, 2 and 6 descriptions, 5
     * parts, 10 news.
     */
    private static final int[] LABEL_BASE = {795, 795, 795, 0, 0, 75, 795, 0, 0, 0, 1419};
    /**
     * Masks for step back, step forward and confirm, used where a widget has none of its own: of
     * keyBit's bits the first holds Up (4), the second Down (256), the third Enter (32).
     */
    private static final int[] LIST_KEYS = {16388, 258, 264224};
    /**
     * Indexed by actionCode: 1 draws o, 4 x, 5 < and 6 >; other codes get no button from controls.
     */
    private static final String[] GLYPHS = {null, "o", null, null, "x", "<", ">"};
    /**
     * A no-answer value apart from -1 and from every choice, which is 0 or more.
     */
    private static final int NONE = -2;
    private static final int TEXT = 0x1c2430;
    private static final int PLAIN = 0xe8eef8;
    private static final int MARK = 0xf6c945;
    private static final int OPEN = 0x9fd69b;
    private static final int LINE = 0x4a5a7a;
    /**
     * The info box whose text now fills LABELS[1].
     */
    private static Widget labelOwner;

    private Screens() {
    }

    /**
     * Reads the text table and the game data once.
     */
    static void load() {
        // A second call returns at once, so the lists are read only once.
        if (!TEXTS.isEmpty()) {
            return;
        }
        for (final String line : lines("/texts.txt")) {
            // An id, a tab, then the text; a line with no tab makes substring throw
            // StringIndexOutOfBoundsException.
            final int tab = line.indexOf('\t');
            TEXTS.put(Integer.parseInt(line.substring(0, tab)), line.substring(tab + 1));
        }
        for (int i = 0; i < menuItems.length; ++i) {
            menuItems[i] = new MenuItem(-1);
        }
        final List<Entry> records = new ArrayList<>();
        for (final String line : lines("/data.txt")) {
            // The numbers come before " | "; only entry lines use the part after it.
            final String[] part = line.split(" \\| ");
            final int[] n = numbers(part[0]);
            if (line.startsWith("list")) {
                // "list 3 5 6" gives n = [3, 5, 6]: items 5 and 6 go under menuItems[3].
                append(menuItems[n[0]], n, 1);
            }
            else if (line.startsWith("entry")) {
                // "entry 4 -1 2 | 10 11" gives levels [4, -1, 2] and the items 10 and 11.
                final Entry entry = new Entry(n);
                append(entry.firstItem, numbers(part[1]), 0);
                records.add(entry);
            }
            else {
                // Any other line lists the selected entries; more than six numbers make arraycopy
                // throw.
                listSize = n.length;
                System.arraycopy(n, 0, selectedIds, 0, n.length);
            }
        }
        entries = records.toArray(new Entry[0]);
        beginLayout();
    }

    private static List<String> lines(final String resource) {
        final List<String> lines = new ArrayList<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Screens.class.getResourceAsStream(resource), StandardCharsets.UTF_8))) {
            for (String line = in.readLine(); line != null; line = in.readLine()) {
                if (!line.isEmpty() && line.charAt(0) != '#') {
                    lines.add(line);
                }
            }
        }
        catch (final IOException e) {
            throw new IllegalStateException(resource, e);
        }
        return lines;
    }

    /**
     * The numbers of a line, after its first word.
     */
    private static int[] numbers(final String s) {
        final String[] words = s.trim().split(" +");
        // The first word is skipped only when it starts with a letter: "10 11" keeps both numbers,
        // "list 3" keeps 3.
        final int from = Character.isLetter(words[0].charAt(0)) ? 1 : 0;
        final int[] n = new int[words.length - from];
        for (int i = 0; i < n.length; ++i) {
            n[i] = Integer.parseInt(words[i + from]);
        }
        return n;
    }

    private static void append(final MenuItem head, final int[] ids, final int from) {
        MenuItem node = head;
        for (int i = from; i < ids.length; ++i) {
            // Each append returns the new node, so the ids chain in order; a second line for the
            // same head replaces its list, since append overwrites next.
            node = node.append(ids[i]);
        }
    }

    /**
     * The text with that id, "" where there is none.
     */
    static String lookupText(final int id) {
        return TEXTS.getOrDefault(id, "");
    }

    /**
     * Wraps the text into lines no wider than width and keeps them as label buffer 0 (a title) or
     * 1 (the info text); returns their height.
     */
    static int buildLabel(final String text, final int width, final int buffer) {
        LABELS[buffer] = wrap(text, width);
        // Example: three wrapped lines give 3 × fontHeight; empty text gives no lines and a height
        // of 0.
        return LABELS[buffer].length * Graphics.fontHeight();
    }

    private static String[] wrap(final String text, final int width) {
        final List<String> lines = new ArrayList<>();
        String line = "";
        for (final String word : text.split(" ")) {
            final String longer = line.isEmpty() ? word : line + " " + word;
            // Greedy: a word moves to a new line only when the current line is not empty, so a
            // word wider than width stays whole on a line of its own.
            if (!line.isEmpty() && Graphics.stringWidth(longer) > width) {
                lines.add(line);
                line = word;
            }
            else {
                line = longer;
            }
        }
        if (!line.isEmpty()) {
            lines.add(line);
        }
        return lines.toArray(new String[0]);
    }

    /**
     * Binds w to the list: firstNode and currentNode on its first node, itemCount its size and
     * the page at its start. Callers pass index 0.
     */
    static void bind(final int index, final Widget w, final MenuItem head) {
        // An empty list leaves both nodes null and itemCount 0.
        w.currentNode = head.next;
        w.firstNode = w.currentNode;
        w.itemCount = size(head);
        w.scrollOffset = 0;
    }

    /**
     * Binds w to the entry's items. kept is the item to keep selected; -1, the only value callers
     * pass, means none, so the selection starts again at the first item.
     */
    static void bindEntry(final int entry, final Widget w, final int kept) {
        bind(0, w, entries[entry].firstItem);
        slotValues[w.slot] = 0;
    }

    /**
     * Makes the list current and counts its items; subType -1 counts every item.
     */
    static int countItems(final int list, final int subType) {
        rootItem = menuItems[list];
        return size(rootItem);
    }

    static MenuItem currentList() {
        // The first item of the current list, null when it is empty.
        return rootItem.next;
    }

    /**
     * Makes the layout list, menuItems[1], the current list that initLayout and layoutChildren
     * place.
     */
    static void beginLayout() {
        rootItem = menuItems[1];
    }

    /**
     * Puts the item count and the page count in w's extras, then id, x, y and width of each item
     * of the current list, pageSize rows to a page.
     */
    static void initLayout(final Widget w) {
        final int count = size(rootItem);
        w.addExtra(count);
        // The page count rounds up: 12 items at pageSize 5 give (12 + 4) / 5 = 3; pageSize must
        // not be 0.
        w.addExtra((count + w.pageSize - 1) / w.pageSize);
        int i = 0;
        for (MenuItem node = rootItem.next; node != null; node = node.next, ++i) {
            w.addExtra(node.id);
            w.addExtra(w.bounds[0] + 10);
            // Rows repeat on each page, 30 apart: item 7 at pageSize 5 sits 8 + 2 × 30 = 68 below
            // the top.
            w.addExtra(w.bounds[1] + 8 + i % w.pageSize * 30);
            // Four extras per item after the two counts, which drawKind40 reads at 2 + i × 4.
            w.addExtra(w.bounds[2] - 70);
        }
    }

    /**
     * Puts id, x and y of each item of the current list in w's extras, one row under another.
     */
    static void layoutChildren(final Widget w) {
        int i = 0;
        for (MenuItem node = rootItem.next; node != null; node = node.next, ++i) {
            w.addExtra(node.id);
            w.addExtra(w.bounds[0] + 8);
            // Three extras per item, 26 apart with no paging; drawKind41 reads them at i × 3.
            w.addExtra(w.bounds[1] + 8 + i * 26);
        }
    }

    private static int size(final MenuItem head) {
        // 0 for an empty head; MenuItem.size alone would count the head itself.
        return head.next == null ? 0 : head.next.size();
    }

    /**
     * A press inside the strip gives 0 above midY and 2 below it and is used up; otherwise 1.
     */
    static int trackInput(final int midY, final int x, final int y, final int w, final int h) {
        // Strict bounds: a press on the strip's edge gives 1.
        if (Widget.mouseX > x && Widget.mouseX < x + w && Widget.mouseY > y && Widget.mouseY < y + h) {
            final int half = Widget.mouseY < midY ? 0 : 2;
            // Uses the press up so that no other hit test sees it.
            Widget.setMousePosition(-1, -1);
            return half;
        }
        return 1;
    }

    /**
     * Key mode: turns the engine's key bits into w's command through w's masks (back, forward,
     * confirm; a widget with none takes the list keys) and uses them up.
     */
    static int computeScrollTarget(final Widget w) {
        final int[] masks = (w.stateData[0] | w.stateData[1] | w.stateData[2]) == 0 ? LIST_KEYS : w.stateData;
        final int keys = Widget.engine.keys;
        final int sel = slotValues[w.slot];
        cancelFlag = false;
        // One action per frame, back before confirm before a move; only the bits of the action
        // taken are cleared.
        if ((keys & GameEngine.KEY_BACK) != 0) {
            Widget.engine.keys &= ~GameEngine.KEY_BACK;
            command(w, 3, 0);
        }
        else if ((keys & masks[2]) != 0) {
            Widget.engine.keys &= ~masks[2];
            command(w, 2, 0);
        }
        else if ((keys & (masks[0] | masks[1])) != 0) {
            Widget.engine.keys &= ~(masks[0] | masks[1]);
            // With both masks held, masks[0] wins and the selection steps back.
            int target = (keys & masks[0]) != 0 ? sel - 1 : sel + 1;
            if (target < 0 || target >= w.itemCount) {
                cancelFlag = w.wrapAround;
                // Example with 5 items: at 4 moving forward, target 5 becomes 0 with wrapAround,
                // else 4; at 0 moving back, 4 with wrapAround, else 0.
                target = !w.wrapAround ? Math.max(0, Math.min(target, w.itemCount - 1)) : target < 0 ? w.itemCount - 1 : 0;
            }
            command(w, 1, target);
        }
        // Read after the commands, so it sees the selection they left.
        hoverIndex = Widget.confirmed ? slotValues[w.slot] : -1;
        Widget.pendingReset = true;
        return slotValues[w.slot];
    }

    /**
     * Applies one command to w and clears it.
     */
    static void command(final Widget w, final int type, final int value) {
        Widget.commandType = type;
        Widget.commandValue = value;
        // applyCommand reads the type and value from Widget's statics; setting the type back to -1
        // leaves no command behind for later code.
        w.applyCommand();
        Widget.commandType = -1;
    }

    static void resetHover() {
        hoverIndex = -1;
    }

    /**
     * A root hid: the engine closes it.
     */
    static void releaseFocus() {
        Widget.engine.closeHidden();
    }

    static void queue(final int choice) {
        for (int i = 0; i < pendingChoices.length; ++i) {
            // Takes the first free place; with all eight full the choice is dropped.
            if (pendingChoices[i] < 0) {
                pendingChoices[i] = choice;
                return;
            }
        }
    }

    /**
     * Takes the first queued choice off and moves the top screen's selection to it.
     */
    static void selectNext() {
        final int choice = pendingChoices[0];
        // [3, 7, -1, …] gives 3 and leaves [7, -1, …]; the last place always refills with -1.
        System.arraycopy(pendingChoices, 1, pendingChoices, 0, pendingChoices.length - 1);
        pendingChoices[pendingChoices.length - 1] = -1;
        final Widget w = Widget.engine.top();
        // An empty queue yields -1, clamped to 0; a choice past the end goes to the last item, so
        // 9 with 4 items gives 3.
        command(w, 1, Math.max(0, Math.min(choice, w.itemCount - 1)));
    }

    // ---- shared helpers of the kinds ----

    private static void text(final Graphics g, final String s, final int x, final int y) {
        g.setColor(TEXT);
        g.drawString(s, x, y);
    }

    /**
     * One item at its hit area: a plain or marked cell with its text.
     */
    private static void item(final Graphics g, final String s, final int x, final int y, final int w, final int h, final boolean marked) {
        g.setColor(marked ? MARK : PLAIN);
        // The cell is inset one pixel on each side and its text centred vertically: h 30 and a
        // font 12 tall start the text 9 below y.
        g.fillRect(x + 1, y + 1, w - 2, h - 2);
        g.setColor(LINE);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        text(g, s, x + 4, y + (h - Graphics.fontHeight()) / 2);
    }

    private static MenuItem nodeAt(final MenuItem from, final int steps) {
        MenuItem node = from;
        // Running past the end gives null, which callers take as no item.
        for (int i = 0; i < steps && node != null; ++i) {
            node = node.next;
        }
        return node;
    }

    /**
     * Draws the items that w's hit areas stand for, from currentNode with names from base, or
     * texts base + index where w has no list, or numbers where base is 0; then its controls.
     */
    private static void rows(final Graphics g, final Widget w, final int base) {
        unclip(g);
        int last = -1;
        for (int i = 0; i < w.childCount; ++i) {
            final Widget c = w.children[i];
            // Children with actionCode 2 or 3 are item areas whose itemCount is their row on the
            // page; a run of areas for the same row draws once.
            if ((c.actionCode == 2 || c.actionCode == 3) && c.itemCount != last) {
                last = c.itemCount;
                // Example: scrollOffset 2 and row 1 give index 3, drawn from the node one after
                // currentNode.
                final int index = w.scrollOffset + c.itemCount;
                final MenuItem node = nodeAt(w.currentNode, c.itemCount);
                // With a list, rows past its end draw nothing; without one, every area draws.
                if (node != null || w.currentNode == null) {
                    // With a node, even base 0 looks up text node.id; the numbers, index + 1,
                    // appear only with no list and base 0.
                    final String s = node != null ? lookupText(base + node.id) : base > 0 ? lookupText(base + index) : String.valueOf(index + 1);
                    item(g, s, c.bounds[0], c.bounds[1], c.bounds[2], c.bounds[3], index == slotValues[w.slot]);
                }
            }
        }
        controls(g, w);
    }

    /**
     * Hit areas may lie outside their widget's box: they are drawn where they are.
     */
    private static void unclip(final Graphics g) {
        g.setClip(0, 0, GameEngine.WIDTH, GameEngine.HEIGHT);
    }

    /**
     * The buttons among w's hit areas (confirm, back, step), over the whole screen.
     */
    private static void controls(final Graphics g, final Widget w) {
        unclip(g);
        for (int i = 0; i < w.childCount; ++i) {
            final Widget c = w.children[i];
            if (c.actionCode < GLYPHS.length && GLYPHS[c.actionCode] != null) {
                item(g, GLYPHS[c.actionCode], c.bounds[0], c.bounds[1], c.bounds[2], c.bounds[3], false);
            }
        }
    }

    /**
     * The two halves of a scroll strip, as handleScrollArrows and trackInput split it.
     */
    private static void arrows(final Graphics g, final int x, final int y, final int w, final int h) {
        unclip(g);
        // Each half gets h >> 1, so an odd height leaves its last pixel undrawn.
        item(g, "^", x, y, w, h >> 1, false);
        item(g, "v", x, y + (h >> 1), w, h >> 1, false);
    }

    /**
     * Label buffer 1, scrolled by scrollDelta, clipped to the inside of w's frame.
     */
    private static void label(final Graphics g, final Widget w) {
        final int h = Graphics.fontHeight();
        // Clipped 4 pixels inside each edge, so scrolled lines vanish at the frame.
        g.setClip(w.bounds[0] + 4, w.bounds[1] + 4, w.bounds[2] - 8, w.bounds[3] - 8);
        for (int i = 0; i < LABELS[1].length; ++i) {
            // Line i sits i font heights down, lifted by scrollDelta.
            text(g, LABELS[1][i], w.bounds[0] + 10, w.bounds[1] + 6 - w.scrollDelta + i * h);
        }
    }

    /**
     * The names of the ids in w's extras, wrapped to its width.
     */
    private static void names(final Graphics g, final Widget w) {
        int y = w.bounds[1] + 8;
        for (int i = 0; i < w.extraCount; ++i) {
            // Each id's text wraps on its own and y runs on across ids, so a long name pushes the
            // rest down.
            for (final String line : wrap(lookupText(1176 + w.extras[i]), w.bounds[2] - 16)) {
                text(g, line, w.bounds[0] + 8, y);
                y += Graphics.fontHeight();
            }
        }
        controls(g, w);
    }

    /**
     * Moves scrollDelta one pixel a frame toward the text's height less the box's.
     */
    private static void scroll(final Widget w) {
        // Limit example: text 100 tall in a box 60 tall stops at 100 − 60 + 12 = 52; text no
        // taller than the box less 12 never scrolls.
        if (w.scrollDelta < w.scrollUnit - w.bounds[3] + 12) {
            ++w.scrollDelta;
        }
    }

    /**
     * Keeps the selection on w's page, per items to a row; a list's page node moves with it.
     */
    private static void keepInPage(final Widget w, final int per) {
        // The page moves one row at a time, stepping currentNode per nodes each time: per 4,
        // pageSize 2, offset 0 and selection 9 give row 2, offset 1 and currentNode 4 nodes
        // further.
        final int row = slotValues[w.slot] / per;
        while (row < w.scrollOffset) {
            --w.scrollOffset;
            for (int i = 0; i < per && w.currentNode != null && w.currentNode.prev != null; ++i) {
                w.currentNode = w.currentNode.prev;
            }
        }
        while (row >= w.scrollOffset + w.pageSize) {
            ++w.scrollOffset;
            // Stops on the last node, so currentNode stays non-null going forward.
            for (int i = 0; i < per && w.currentNode != null && w.currentNode.next != null; ++i) {
                w.currentNode = w.currentNode.next;
            }
        }
    }

    /**
     * A report of -1 hides w: a panel gives control back, a root closes.
     */
    private static void back(final Widget w) {
        if (w.actionCode == -1) {
            w.hide();
        }
    }

    /**
     * A confirm hands the choice back, in slotValues, and hides w; so does -1.
     */
    private static void pick(final Widget w) {
        if (w.selectedIndex >= 0 || w.actionCode == -1) {
            w.hide();
        }
    }

    /**
     * A press or a key goes on: w hides, handing back 0.
     */
    private static void goOn(final Widget w) {
        if (pressed()) {
            w.selectedIndex = 0;
            w.hide();
        }
        else {
            back(w);
        }
    }

    /**
     * Uses up a pointer press or the keys of this frame.
     */
    private static boolean pressed() {
        // A mouseX of 0 or more is an unused press; either input uses up both, key bits included.
        if (Widget.mouseX >= 0 || Widget.engine.keys != 0) {
            Widget.setMousePosition(-1, -1);
            Widget.engine.keys = 0;
            return true;
        }
        return false;
    }

    /**
     * What a hidden panel handed back, once: its choice, -1 for back, or NONE.
     */
    private static int answer(final Widget p) {
        // Still visible, or hidden with neither a choice nor -1: nothing to report.
        if (p.visible || p.selectedIndex < 0 && p.actionCode != -1) {
            return NONE;
        }
        // -1 wins over a choice, and both are cleared, so a second call gives NONE.
        final int a = p.actionCode == -1 ? -1 : p.selectedIndex;
        p.selectedIndex = -1;
        p.actionCode = 0;
        return a;
    }

    /**
     * Whether an attached list or grid reported -1 or a confirm last frame; uses the report up.
     */
    private static boolean done(final Widget p) {
        // Unlike answer, it does not wait for the panel to hide.
        final boolean done = p.actionCode == -1 || p.selectedIndex >= 0;
        if (done) {
            p.actionCode = 0;
            p.selectedIndex = -1;
        }
        return done;
    }

    /**
     * A panel's grid handed control back: a move gives it control again, a confirm returns the
     * cell, anything else -1.
     */
    private static int gridTurn(final Widget grid) {
        // Runs every frame, so the grid's page follows its selection even when it has no report.
        keepInPage(grid, grid.columns);
        if (grid.actionCode >= 4) {
            grid.reset();
            return -1;
        }
        final int cell = grid.selectedIndex;
        // The cell, or -1 when nothing was confirmed, is used up here.
        grid.selectedIndex = -1;
        grid.actionCode = 0;
        return cell;
    }

    /**
     * A confirm asks the two-choice panel; its first answer hands the choice back.
     */
    private static void ask(final Widget w, final Widget dialog) {
        back(w);
        // A confirm this frame resets the dialog; its answers come on later frames.
        if (w.selectedIndex >= 0) {
            dialog.reset();
        }
        else if (answer(dialog) == 0) {
            w.hide();
        }
    }

    /**
     * A confirm opens the kind-57 bar, which shows the choice and times out.
     */
    private static void barOnConfirm(final Widget w) {
        back(w);
        // The loop runs only with a confirm and activates every kind-57 panel with 20, half the 40
        // kind 41 gives for two seconds.
        for (int i = 0; i < w.panelCount && w.selectedIndex >= 0; ++i) {
            if (w.panels[i].kind == 57) {
                w.panels[i].activate(20);
            }
        }
    }

    /**
     * Opens p holding the ids of up to max items from node.
     */
    private static void open(final Widget p, final MenuItem node, final int max) {
        p.extraCount = 0;
        // The ids start at node itself; a null node leaves p with no extras.
        for (MenuItem m = node; m != null && p.extraCount < max; m = m.next) {
            p.addExtra(m.id);
        }
        p.reset();
    }

    /**
     * The widget a panel belongs to; a root belongs to itself.
     */
    private static Widget owner(final Widget w) {
        return w.parent != null ? w.parent : w;
    }

    /**
     * An info box shows the label of the thing with that id, rebuilt when the id changes.
     */
    private static void show(final Widget box, final int id, final int base) {
        // Also rebuilt when another box took buffer 1, since all boxes share it; extras[1] keeps
        // the id shown.
        if (box.extras[1] != id || labelOwner != box) {
            box.extras[1] = id;
            labelOwner = box;
            // The label's height becomes the scroll unit that scroll runs toward.
            box.setScrollUnit(buildLabel(lookupText(base + id), box.bounds[2] - 20, 1));
        }
    }

    /**
     * An info box follows the selection of the first list or grid among its parent's panels,
     * or of the parent itself, and scrolls its text.
     */
    private static void updateBox(final Widget box) {
        final Widget parent = owner(box);
        Widget source = parent;
        // The first panel with a bound list wins; with none, the parent's own list; with no list
        // at all the text stays as it was.
        for (int i = 0; i < parent.panelCount; ++i) {
            if (parent.panels[i].firstNode != null) {
                source = parent.panels[i];
                break;
            }
        }
        if (source.firstNode != null) {
            show(box, source.firstNode.id, LABEL_BASE[box.extras[0]]);
        }
        scroll(box);
    }

    private static void drawBox(final Graphics g, final Widget w) {
        label(g, w);
        // extras[2], which updateKind6 sets when the level is open, adds a square near the top
        // right.
        if (w.extras[2] != 0) {
            g.setColor(OPEN);
            g.fillRect(w.bounds[0] + w.bounds[2] - 16, w.bounds[1] + 6, 8, 8);
        }
    }

    /**
     * A title in label buffer 0 that follows the node.
     */
    private static void title(final Widget holder, final MenuItem node, final int base, final int width) {
        // subType holds the id titled last, so the label rebuilds only on a change; a null node
        // keeps the old title.
        if (node != null && node.id != holder.subType) {
            holder.subType = node.id;
            holder.setScrollUnit(buildLabel(lookupText(base + node.id), width, 0));
        }
    }

    private static void drawTitle(final Graphics g, final int x, final int y) {
        for (int i = 0; i < LABELS[0].length; ++i) {
            text(g, LABELS[0][i], x, y + i * Graphics.fontHeight());
        }
    }

    /**
     * The overlay of a grid stands beside the selected cell and names its item.
     */
    private static void hint(final Widget grid) {
        final Widget o = grid.overlay;
        final int sel = slotValues[grid.slot];
        // With 4 columns, 40×30 cells, scrollOffset 0 and selection 6: column 2, row 1, giving x +
        // 100 and y + 15, the top-right corner of that cell as drawKind58 places it.
        o.bounds[0] = grid.bounds[0] + sel % grid.columns * grid.bounds[2] + (grid.bounds[2] >> 1);
        o.bounds[1] = grid.bounds[1] + (sel / grid.columns - grid.scrollOffset) * grid.bounds[3] - (grid.bounds[3] >> 1);
        o.extraCount = 0;
        // The overlay names the grid's firstNode, or nothing for an unbound grid.
        if (grid.firstNode != null) {
            o.addExtra(grid.firstNode.id);
        }
    }

    private static void scrollStrip(final Widget w, final int centreX) {
        // Matches drawStrip: 50 wide, centred on centreX, 10 in from top and bottom.
        w.handleScrollArrows(true, centreX, 10, 50, w.bounds[3] - 20);
    }

    private static void drawStrip(final Graphics g, final Widget w, final int centreX) {
        arrows(g, w.bounds[0] + centreX - 25, w.bounds[1] + 10, 50, w.bounds[3] - 20);
    }

    // ---- the kinds ----

    static void drawKind1(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind1(final Widget w) {
        pick(w);
    }

    static void drawKind2(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind2(final Widget w) {
        ask(w, w.panels[1]);
    }

    static void drawKind4(final Graphics g, final Widget w) {
        rows(g, w, 1176);
    }

    static void updateKind4(final Widget w) {
        back(w);
        if (w.selectedIndex >= 0) {
            // A confirm opens panel 0 with the one id at firstNode.
            open(w.panels[0], w.firstNode, 1);
        }
    }

    static void drawKind5(final Graphics g, final Widget w) {
        // panels[i] stands for card i, so the selection picks the card to frame, 4 pixels out on
        // each side.
        final Widget card = w.panels[slotValues[w.slot]];
        g.setColor(MARK);
        g.fillRect(card.bounds[0] - 4, card.bounds[1] - 4, card.bounds[2] + 8, card.bounds[3] + 8);
        controls(g, w);
    }

    static void updateKind5(final Widget w) {
        barOnConfirm(w);
    }

    static void drawKind6(final Graphics g, final Widget w) {
        final Widget header = w.panels[0];
        // The header's selection indexes selectedIds, whose value names the entry.
        final int[] levels = entries[selectedIds[slotValues[header.slot]]].levels;
        for (int i = 0; i < w.itemCount; ++i) {
            // Each 40×30 cell is centred on the node's offset from the header's corner.
            final int x = header.bounds[0] + UiElement.OFFSET_X[i] - 20;
            final int y = header.bounds[1] + UiElement.OFFSET_Y[i] - 15;
            item(g, levels[i] < 0 ? "-" : String.valueOf(levels[i]), x, y, 40, 30, i == slotValues[w.slot]);
            if (levels[i] >= 0) {
                g.setColor(OPEN);
                g.fillRect(x + 30, y + 4, 6, 6);
            }
        }
        controls(g, w);
    }

    /**
     * The header's chosen entry and the selected node drive the info box; a confirm asks the
     * popup, whose choice opens the node's grid (17) or its item list (18).
     */
    static void updateKind6(final Widget w) {
        back(w);
        final Widget header = w.panels[0];
        final Widget box = w.panels[4];
        // w's selection indexes both UiElement.ENTRIES, for the node, and the entry's levels.
        final int node = UiElement.ENTRIES[slotValues[w.slot]];
        final int entry = selectedIds[slotValues[header.slot]];
        final int level = entries[entry].levels[slotValues[w.slot]];
        header.extras[0] = entry;
        box.extras[2] = level < 0 ? 0 : 1;
        // The level itself is the text id shown, from base 438.
        show(box, level, 438);
        if (w.selectedIndex >= 0) {
            w.panels[1].reset();
        }
        // Read every frame, so the popup's answer is used once it hides: 0 binds the grid inside
        // panel 2 to the node's entry and resets that panel, 1 opens up to 12 of the node's items
        // in panel 3.
        final int choice = answer(w.panels[1]);
        if (choice == 0) {
            bindEntry(node, w.panels[2].panels[1], -1);
            w.panels[2].reset();
        }
        else if (choice == 1) {
            open(w.panels[3], entries[node].firstItem.next, 12);
        }
    }

    static void drawKind7(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    /**
     * The three tabs open the grid, the chosen entries and the text box with eight items from
     * the grid's selection.
     */
    static void updateKind7(final Widget w) {
        back(w);
        final Widget grid = w.panels[1];
        updateBox(w.panels[0]);
        // Called for its effects: it keeps the grid's page on its selection and clears the grid's
        // report.
        gridTurn(grid);
        if (w.selectedIndex == 0) {
            grid.reset();
        }
        else if (w.selectedIndex == 1) {
            w.panels[2].reset();
        }
        else if (w.selectedIndex == 2) {
            // Tab 2 fills panel 4 with up to eight ids starting at the grid's firstNode.
            open(w.panels[4], grid.firstNode, 8);
        }
    }

    static void drawKind8(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    /**
     * Tab t shows menuItems[10 + t] in the list; a confirm opens the dialog.
     */
    static void updateKind8(final Widget w) {
        back(w);
        final Widget list = w.panels[0];
        final int tab = slotValues[w.slot];
        // subType remembers the tab, so the rebind and the selection reset happen only when the
        // tab changes.
        if (tab != w.subType) {
            w.subType = tab;
            // 10 + tab must stay under 13, so only tabs 0 to 2 have lists.
            bind(0, list, menuItems[10 + tab]);
            slotValues[list.slot] = 0;
        }
        keepInPage(list, 1);
        // The list's firstNode titles it, wrapped to 95 from text base 1402.
        title(list, list.firstNode, 1402, 95);
        if (w.selectedIndex >= 0) {
            w.panels[2].reset();
        }
    }

    static void drawKind9(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    /**
     * Tab t binds the grid to UiElement.ENTRIES[t]; a confirm hands control to the grid, whose
     * confirm opens its item in the details panel.
     */
    static void updateKind9(final Widget w) {
        back(w);
        final Widget grid = w.panels[1];
        final int tab = slotValues[w.slot];
        if (tab != w.subType) {
            w.subType = tab;
            bindEntry(UiElement.ENTRIES[tab], grid, -1);
        }
        // The info box and the grid's overlay follow the grid every frame, before its report is
        // read.
        updateBox(w.panels[0]);
        hint(grid);
        // A cell confirmed in the grid goes first; only without one does the tab's confirm hand
        // control to the grid.
        if (gridTurn(grid) >= 0) {
            open(w.panels[2], grid.firstNode, 1);
        }
        else if (w.selectedIndex >= 0) {
            grid.reset();
        }
    }

    static void drawKind10(final Graphics g, final Widget w) {
        rows(g, w, 1176);
    }

    /**
     * The member tabs rebind the list to the chosen entry's items; a confirm opens the item.
     */
    static void updateKind10(final Widget w) {
        back(w);
        final int tab = slotValues[w.panels[0].slot];
        if (tab != w.subType) {
            w.subType = tab;
            // The tab indexes selectedIds, whose value is the entry whose items the list shows.
            bindEntry(selectedIds[tab], w, -1);
        }
        keepInPage(w, 1);
        if (w.selectedIndex >= 0) {
            open(w.panels[1], w.firstNode, 1);
        }
    }

    static void drawKind11(final Graphics g, final Widget w) {
        rows(g, w, 0);
        // The tab rows draw first, then the inner list with names from base 1176 over them.
        rows(g, w.panels[0], 1176);
    }

    /**
     * Tab t shows menuItems[6 + t] in the inner list; its confirm hands the choice back.
     */
    static void updateKind11(final Widget w) {
        back(w);
        final Widget list = w.panels[0];
        final int tab = slotValues[w.slot];
        if (tab != w.subType) {
            w.subType = tab;
            // 6 + tab must stay under 13, so tabs 0 to 6.
            bind(0, list, menuItems[6 + tab]);
            slotValues[list.slot] = 0;
        }
        keepInPage(list, 1);
        // A back or a confirm in the list hides w; the choice stays in the list's slot.
        if (done(list)) {
            w.hide();
        }
    }

    static void drawKind12(final Graphics g, final Widget w) {
        controls(g, w);
    }

    static void updateKind12(final Widget w) {
        ask(w, w.panels[2]);
    }

    static void drawKind14(final Graphics g, final Widget w) {
        drawBox(g, w);
    }

    static void updateKind14(final Widget w) {
        updateBox(w);
    }

    /**
     * A card: the entry its extra names and a level for each node.
     */
    static void drawKind15(final Graphics g, final Widget w) {
        final int[] levels = entries[w.extras[0]].levels;
        // Each node's level is on its own line, 24 apart and numbered from 1, with - for a closed
        // one.
        text(g, "#" + w.extras[0], w.bounds[0] + 10, w.bounds[1] + 10);
        for (int i = 0; i < levels.length; ++i) {
            text(g, (i + 1) + ": " + (levels[i] < 0 ? "-" : String.valueOf(levels[i])), w.bounds[0] + 10, w.bounds[1] + 40 + i * 24);
        }
    }

    static void updateKind15(final Widget w) {
        // A card only shows its entry.
    }

    static void drawKind16(final Graphics g, final Widget w) {
        // Shows the selection counted from 1, the item count and the entry in extras[0].
        text(g, (slotValues[w.slot] + 1) + " / " + w.itemCount + "   #" + w.extras[0], w.bounds[0] + 150, w.bounds[1] + 72);
        controls(g, w);
    }

    static void updateKind17(final Widget w) {
        final Widget grid = w.panels[1];
        // Its page and overlay follow the selection before the report is checked.
        keepInPage(grid, grid.columns);
        hint(grid);
        if (done(grid)) {
            w.hide();
        }
    }

    static void drawKind18(final Graphics g, final Widget w) {
        names(g, w);
    }

    static void updateKind18(final Widget w) {
        barOnConfirm(w);
    }

    static void drawKind19(final Graphics g, final Widget w) {
        names(g, w);
    }

    static void drawKind20(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind20(final Widget w) {
        pick(w);
    }

    static void drawKind21(final Graphics g, final Widget w) {
        drawTitle(g, w.bounds[0] + 2, w.bounds[1] + 4);
        rows(g, w, 1176);
        // A fixed 50×60 strip centred 247 from the left edge.
        arrows(g, w.bounds[0] + 247 - 25, w.bounds[1] + 20, 50, 60);
    }

    static void drawKind22(final Graphics g, final Widget w) {
        controls(g, w);
    }

    /**
     * The dialog shows its body (23); once the body goes on, kind 61 opens the engine's menu,
     * and when that hands back the dialog hides.
     */
    static void updateKind22(final Widget w) {
        final Widget body = w.panels[0];
        final Widget menu = w.panels[1];
        // answer runs first and uses up the body's report; the menu's is read only when neither w
        // nor the body went back.
        final int a = answer(body);
        if (w.actionCode == -1 || a == -1 || answer(menu) != NONE) {
            w.hide();
        }
        else if (a >= 0) {
            // The body going on, any answer from 0 up, resets the menu panel.
            menu.reset();
        }
        else if (!body.visible && !menu.visible) {
            // With both hidden and nothing to report, the body is reset again.
            body.reset();
        }
    }

    static void drawKind23(final Graphics g, final Widget w) {
        text(g, ">>", w.bounds[0] + w.bounds[2] - 30, w.bounds[1] + w.bounds[3] - 24);
    }

    static void updateKind23(final Widget w) {
        goOn(w);
    }

    static void drawKind24(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void drawKind25(final Graphics g, final Widget w) {
        names(g, w);
    }

    static void updateKind25(final Widget w) {
        barOnConfirm(w);
    }

    static void drawKind26(final Graphics g, final Widget w) {
        rows(g, w, 1176);
    }

    static void updateKind26(final Widget w) {
        barOnConfirm(w);
    }

    /**
     * The frames counted so far, as a number and a running bar.
     */
    static void drawKind27(final Graphics g, final Widget w) {
        g.setColor(MARK);
        // Width 360 gives a 320 range: frame 85 draws 340 % 320 = 20 pixels.
        g.fillRect(w.bounds[0] + 20, w.bounds[1] + (w.bounds[3] >> 1), simpleScreenFrame * 4 % (w.bounds[2] - 40), 8);
        text(g, String.valueOf(simpleScreenFrame), w.bounds[0] + 20, w.bounds[1] + (w.bounds[3] >> 1) - 24);
    }

    static void updateKind27(final Widget w) {
        // Counted before goOn, so updateKind62 sees a positive count after kind 27's first update.
        ++simpleScreenFrame;
        goOn(w);
    }

    static void drawKind32(final Graphics g, final Widget w) {
        rows(g, w, 0);
        if (w.extraCount > 0) {
            text(g, lookupText(1176 + w.extras[0]), w.bounds[0] + 180, w.bounds[1] + 26);
        }
    }

    /**
     * A confirm hands control to the grid; a confirmed cell opens the quantity panel.
     */
    static void updateKind32(final Widget w) {
        back(w);
        final Widget grid = w.panels[0];
        updateBox(w.panels[1]);
        if (gridTurn(grid) >= 0) {
            // The quantity panel gets itemCount 10 before it resets.
            w.panels[2].itemCount = 10;
            w.panels[2].reset();
        }
        else if (w.selectedIndex >= 0) {
            grid.reset();
        }
    }

    static void drawKind33(final Graphics g, final Widget w) {
        // The number shown is the selection itself, counted from 0.
        text(g, String.valueOf(slotValues[w.slot]), w.bounds[0] + 30, w.bounds[1] + 30);
        controls(g, w);
    }

    static void updateKind33(final Widget w) {
        pick(w);
    }

    static void drawKind34(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind34(final Widget w) {
        pick(w);
    }

    static void updateKind35(final Widget w) {
        back(w);
    }

    static void drawKind36(final Graphics g, final Widget w) {
        drawBox(g, w);
    }

    static void updateKind36(final Widget w) {
        updateBox(w);
    }

    static void drawKind37(final Graphics g, final Widget w) {
        drawTitle(g, w.bounds[0] + 10, w.bounds[1] + 10);
        rows(g, w.panels[0], 1176);
    }

    static void updateKind37(final Widget w) {
        final Widget list = w.panels[0];
        keepInPage(list, 1);
        // w's subType caches the id titled last.
        title(w, list.firstNode, 1176, 180);
        if (done(list)) {
            w.hide();
        }
    }

    static void drawKind38(final Graphics g, final Widget w) {
        // The grid and the info box draw themselves.
    }

    static void updateKind38(final Widget w) {
        final Widget grid = w.panels[0];
        keepInPage(grid, grid.columns);
        // Hides on the grid's back or confirm; the cell stays in the grid's slot.
        if (done(grid)) {
            w.hide();
        }
    }

    static void drawKind39(final Graphics g, final Widget w) {
        names(g, w);
    }

    /**
     * The page of the selection, pageSize items, with the page number and the arrow strip.
     */
    static void drawKind40(final Graphics g, final Widget w) {
        // pageSize 5 and selection 7 give page 1 and items 5 to 9, cut at itemCount; extras[1] is
        // the page count.
        final int page = slotValues[w.slot] / w.pageSize;
        for (int i = page * w.pageSize; i < Math.min(w.itemCount, (page + 1) * w.pageSize); ++i) {
            final int at = 2 + i * 4;
            // Each item reads its id, x, y and width from extras at 2 + i × 4, as initLayout
            // stored them.
            item(g, lookupText(1176 + w.extras[at]), w.extras[at + 1], w.extras[at + 2], w.extras[at + 3], 26, i == slotValues[w.slot]);
        }
        text(g, (page + 1) + " / " + w.extras[1], w.bounds[0] + 10, w.bounds[1] + w.bounds[3] - 22);
        drawStrip(g, w, w.bounds[2] - 30);
        controls(g, w);
    }

    static void updateKind40(final Widget w) {
        scrollStrip(w, w.bounds[2] - 30);
        pick(w);
    }

    static void drawKind41(final Graphics g, final Widget w) {
        for (int i = 0; i < w.itemCount; ++i) {
            // Rows come from layoutChildren's three extras per item.
            item(g, lookupText(1176 + w.extras[i * 3]), w.extras[i * 3 + 1], w.extras[i * 3 + 2], w.bounds[2] - 16, 24, i == slotValues[w.slot]);
        }
        // With centreX at the box's width plus 30, the strip starts 5 pixels past w's right edge.
        drawStrip(g, w, w.bounds[2] + 30);
    }

    /**
     * A confirm shows the selected item in the row panel for two seconds.
     */
    static void updateKind41(final Widget w) {
        scrollStrip(w, w.bounds[2] + 30);
        back(w);
        if (w.selectedIndex >= 0) {
            final Widget row = w.panels[0];
            row.extraCount = 0;
            // The row panel gets the selected item's id, extras[selectedIndex × 3], and runs for
            // 40.
            row.addExtra(w.extras[w.selectedIndex * 3]);
            row.activate(40);
        }
    }

    static void drawKind42(final Graphics g, final Widget w) {
        label(g, w);
    }

    static void updateKind42(final Widget w) {
        scroll(w);
        goOn(w);
    }

    static void drawKind43(final Graphics g, final Widget w) {
        names(g, w);
    }

    static void updateKind43(final Widget w) {
        goOn(w);
    }

    static void drawKind45(final Graphics g, final Widget w) {
        // Marked when the owner's selection equals this widget's index among its siblings.
        item(g, String.valueOf(w.indexInParent + 1), w.bounds[0] + 6, w.bounds[1] + 6, w.bounds[2] - 12, w.bounds[3] - 12, slotValues[owner(w).slot] == w.indexInParent);
    }

    static void drawKind46(final Graphics g, final Widget w) {
        item(g, (slotValues[w.slot] + 1) + " / " + w.itemCount, w.bounds[0] + 150, w.bounds[1] + 90, 60, 30, false);
        controls(g, w);
    }

    static void updateKind46(final Widget w) {
        ask(w, w.panels[2]);
    }

    static void drawKind47(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind47(final Widget w) {
        pick(w);
    }

    static void drawKind48(final Graphics g, final Widget w) {
        rows(g, w, w.subType);
    }

    /**
     * A confirmed row opens its page, the text itemCount ids after the row's title.
     */
    static void updateKind48(final Widget w) {
        back(w);
        if (w.selectedIndex >= 0) {
            final Widget page = w.panels[0];
            // subType 1000, 4 rows and row 2 give text 1006: with no list, titles sit at subType +
            // row and their pages follow, itemCount further on.
            page.setScrollUnit(buildLabel(lookupText(w.subType + w.itemCount + w.selectedIndex), page.bounds[2] - 20, 1));
            page.reset();
        }
    }

    static void drawKind49(final Graphics g, final Widget w) {
        // Lines run from subType until the first id with no text; a missing first text draws
        // nothing.
        for (int i = 0; !lookupText(w.subType + i).isEmpty(); ++i) {
            text(g, lookupText(w.subType + i), w.bounds[0] + 20, w.bounds[1] + 20 + i * 24);
        }
        controls(g, w);
    }

    static void updateKind49(final Widget w) {
        back(w);
    }

    static void drawKind52(final Graphics g, final Widget w) {
        // Only ids that are both counted and stored are drawn.
        final int n = Math.min(w.itemCount, w.extraCount);
        final int h = Graphics.fontHeight() + 4;
        // A page of pageSize rows from scrollOffset, each fontHeight + 4 tall.
        for (int i = w.scrollOffset; i < Math.min(n, w.scrollOffset + w.pageSize); ++i) {
            item(g, lookupText(1176 + w.extras[i]), w.bounds[0] + 6, w.bounds[1] + 6 + (i - w.scrollOffset) * h, w.bounds[2] - 12, h, i == slotValues[w.slot]);
        }
        controls(g, w);
    }

    static void updateKind52(final Widget w) {
        keepInPage(w, 1);
        // Keeps the page on the selection before pick can hide w.
        pick(w);
    }

    static void drawKind56(final Graphics g, final Widget w) {
        rows(g, w, 0);
    }

    static void updateKind56(final Widget w) {
        pick(w);
    }

    /**
     * The bar shows what its parent chose.
     */
    static void drawKind57(final Graphics g, final Widget w) {
        final Widget p = owner(w);
        // The parent's firstNode names the choice; with no list, the selection is shown counted
        // from 1.
        text(g, p.firstNode != null ? lookupText(1176 + p.firstNode.id) : String.valueOf(slotValues[p.slot] + 1), w.bounds[0] + 10, w.bounds[1] + 10);
    }

    static void updateKind57(final Widget w) {
        back(w);
    }

    /**
     * columns × pageSize cells from currentNode around their centres, and the row strip.
     */
    static void drawKind58(final Graphics g, final Widget w) {
        final int cw = w.bounds[2];
        final int ch = w.bounds[3];
        MenuItem node = w.currentNode;
        for (int r = 0; r < w.pageSize; ++r) {
            for (int c = 0; c < w.columns && node != null; ++c, node = node.next) {
                // Cells are centred on grid points cw and ch apart, so cell (0, 0) starts half a
                // cell above and to the left of bounds.
                final int x = w.bounds[0] + c * cw - (cw >> 1);
                final int y = w.bounds[1] + r * ch - (ch >> 1);
                // The per-cell clip keeps long names inside their cell.
                g.setClip(x, y, cw, ch);
                // The selection counts cells from the list's start: row r of the page is row
                // scrollOffset + r.
                item(g, lookupText(1176 + node.id), x, y, cw, ch, (w.scrollOffset + r) * w.columns + c == slotValues[w.slot]);
            }
        }
        // The strip stands right of the last column, 45 wide and a full page tall.
        arrows(g, w.bounds[0] + cw * w.columns, w.bounds[1] - (ch >> 1), 45, ch * w.pageSize);
        controls(g, w);
    }

    static void drawKind59(final Graphics g, final Widget w) {
        controls(g, w);
    }

    static void drawKind60(final Graphics g, final Widget w) {
        names(g, w);
    }

    static void updateKind60(final Widget w) {
        back(w);
    }

    /**
     * The engine's pointer, which kind 61 centres in itself.
     */
    static void drawKind61(final Graphics g) {
        Widget.engine.drawCursor(g);
    }

    static void drawKind62(final Graphics g, final Widget w) {
        // The intro shows the same >> mark as kind 23.
        drawKind23(g, w);
    }

    /**
     * The intro: a press shows the frame counter (27); once that went on, the engine's menu
     * opens and the intro closes.
     */
    static void updateKind62(final Widget w) {
        // Tests the shared frame counter, not panel 1's answer; it turns positive on kind 27's
        // first update, and no code here lowers it.
        if (simpleScreenFrame > 0) {
            Widget.engine.openMenu();
            w.hide();
        }
        else if (pressed()) {
            w.panels[1].reset();
        }
    }

    static void drawKind63(final Graphics g, final Widget w) {
        label(g, w);
        controls(g, w);
    }

    static void updateKind63(final Widget w) {
        // Scrolls toward the end of its text each frame until a back hides it.
        scroll(w);
        back(w);
    }
}
