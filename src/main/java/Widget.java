/*
 * Lays out, updates and draws menu screens built from pooled Widget objects. initPool must run
 * once before obtain, and setEngine must run before draw or a translucent fill; initialize then
 * sets bounds and calls setKind, which picks a layout by type code and hangs sub-widgets off the
 * widget as panels, hit-area children, attachments and an optional overlay. Each frame, update
 * either forwards to the active panel or moves the selection held in Screens.slotValues[slot], by
 * pointer hit-testing in mode 0 or by command-driven targets in modes 1 and 2, then runs per-kind
 * logic in Screens. draw paints a tiled border and fill, per-kind content, the overlay and the
 * visible panels. recycle pushes a widget with its panels, overlay and children back onto the
 * pool, and static fields such as mode, the pointer position and the command fields are shared by
 * every widget.
 */
import com.game.engine.gfx.Graphics;
import com.game.engine.gfx.PixelImage;

/**
 * UiElement supplies the shared layout constants read here, such as BACK_BUTTON_Y, BACK_BUTTON_H,
 * ENTRIES, OFFSET_X and ITEM_SPACING.
 */
public final class Widget implements UiElement {
    /**
     * Supplies border piece sizes, piece drawing, the cursor and menu state; setStyle with fill
     * mode 1, draw and the kind-61 paths dereference it, so it must be set first.
     */
    static GameEngine engine;
   /**
    * When set, the next update of a widget that has no active panel clears it along with confirmed
    * and cancelRequested, so those command flags last one handled frame.
    */
   static boolean pendingReset = false;
 
    /**
     * Index into panels of the panel that receives update in place of this widget; -1 means this
     * widget runs its own update. A panel's activate sets it to that panel's index and the panel's
     * refreshInput sets it back to -1.
     */
    int activeChildIndex;
    /**
     * Set only by addPanel; hit areas added with addChild keep a null parent, so refreshInput on
     * them does not hand control back to anyone.
     */
    Widget parent;
    /**
     * Position in the parent's panels array for panels, or in children for hit areas; activate
     * uses it to make the parent forward updates here.
     */
    int indexInParent;
    boolean visible;

  
    /**
     * x, y, width, height; null until setBounds and reset to null by clearState, so a recycled
     * widget needs setBounds (via initialize) before setStyle or setKind read it.
     */
    int[] bounds;

   /**
    * Hit areas of kind 64, tested in order by update in mode 0; the 65 slots are allocated once
    * and addChild does no bounds check.
    */
   Widget[] children;
    byte childCount;

    /**
     * Sub-widgets that are drawn after this one and can take over update through activeChildIndex;
     * eight slots, filled by addPanel.
     */
    Widget[] panels;
    int panelCount;

  
    /**
     * Corner piece id, horizontal edge piece id, vertical edge piece id, fill colour and fill
     * mode, in that order; a negative id or colour skips that part in draw.
     */
    int[] drawParams;
 
    /**
     * Built by setStyle only while null, so a later restyle keeps the old fill image until
     * clearState drops it.
     */
    PixelImage image;

   
    /**
     * The previous, next and confirm key masks from configure; a non-null array also turns on
     * hit-testing in update.
     */
    int[] stateData;

    
    /**
     * extraCount is the number of used entries in extras; addExtra grows the array by eight, and
     * allocExtras allocates it only when it is null.
     */
    int extraCount;
    int[] extras;

   
    /**
     * On a screen widget, the outcome of the last update: 5 or 4 when the selection moved up or
     * down in index, 6 when it wrapped, -1 when leaving. On a hit area it is the action update
     * performs when the pointer is inside it.
     */
    int actionCode;         
    /**
     * Copied from Screens.hoverIndex on each update that neither leaves nor times out; activate
     * clears it to -1.
     */
    int selectedIndex;
   
    /**
     * Decremented once per update while positive; the update in which it is exactly 0 takes the
     * leave path. -1 (set by reset and setKind) never changes, so such a widget never times out.
     */
    int cooldown;
    /**
     * Type code chosen through setKind; it selects the layout built there and the per-kind branch
     * in draw and update. Hit areas use 64, which has no branch in any of them.
     */
    int kind;               
   
    /**
     * Number of selectable items on a screen widget; on a hit area, setupItem stores the item
     * index the area stands for here.
     */
    int itemCount;
 
    /**
     * Number of items (or grid rows for kind 58) scrolled off the top; the scroll steps keep it
     * between 0 and itemCount - pageSize.
     */
    int scrollOffset;
  
    /**
     * currentNode follows scrollOffset and points at the node at the top of the visible page,
     * while firstNode follows the selection and points at the selected item's node.
     */
    MenuItem currentNode;
    MenuItem firstNode;

  
    /**
     * While true, modes 1 and 2 skip the command-driven selection step in update.
     */
    boolean busy;

  
    /**
     * Set through setScrollUnit from Screens.buildLabel results, or directly to
     * UiElement.ITEM_SPACING by kinds 56 and 57.
     */
    int scrollUnit;

   
    /**
     * scrollDelta and idleFrames are zeroed along the whole overlay chain by resetOverlayChain; on
     * an overlay, idleFrames counts the owner's updates since that reset.
     */
    int scrollDelta;
  
    int idleFrames;
  
    /**
     * When set on a widget with no parent, refreshInput calls Screens.releaseFocus; setKind clears
     * it.
     */
    boolean deferredRefresh;

   
    /**
     * Widgets updated right after this one's own per-kind logic, two slots; clearAttachments only
     * drops the references, since attached widgets are normally also panels and are recycled
     * through panels.
     */
    Widget[] attachments;
    int attachmentCount;

   
    /**
     * Index into Screens.slotValues where this widget's selected item is kept; setKind ends by
     * zeroing that entry.
     */
    int slot;
 
    /**
     * Passed to Screens.countItems by the list screen (kind 26 sets it to -1); other kinds store
     * fixed values here for Screens to read.
     */
    int subType;

  
    /**
     * How many items, or for kind 58 how many rows, one page shows; the scroll steps compare
     * scrollOffset against itemCount - pageSize.
     */
    int pageSize;
   
    /**
     * Drawn before the panels and recycled with this widget; update keeps it hidden until its
     * idleFrames passes 10.
     */
    Widget overlay;
   
    /**
     * Cells per row for the kind-58 grid; a page holds columns * pageSize items.
     */
    int columns;
   
    /**
     * When true, moveSelection jumps to the other end past either end instead of clamping.
     */
    boolean wrapAround;

    
    /**
     * 0 hit-tests the pointer against children; 1 and 2 take targets from
     * Screens.computeScrollTarget. Command type 5 replaces it with commandValue cast to a byte.
     */
    static byte mode = 0;

  
    /**
     * -1 in both coordinates means no pending pointer position; update sets both to -1 after
     * handling a hit so one press acts once.
     */
    static int mouseX = -1;

   
    static int mouseY = -1;

   
    /**
     * commandType picks the branch in applyCommand and commandValue is its argument; applyCommand
     * reads them without clearing them.
     */
    static int commandType = -1;
  
    static int commandValue = -1;

    /**
     * Set by command type 2 and cleared with cancelRequested when pendingReset is handled.
     */
    static boolean confirmed = false;
  
    /**
     * Set by command type 3; in modes 1 and 2 update takes it as the leave signal.
     */
    static boolean cancelRequested = false;
     /**
      * Frames for which modes 1 and 2 skip selection and timeout handling; command type 0 adds to
      * it and update removes one per skipped frame.
      */
     static int delayFrames = 0;

    
    /**
     * Fixed stack of 128 reusable widgets; poolTop is the index of the next one obtain hands out,
     * so obtaining more than 128 without recycling throws ArrayIndexOutOfBoundsException.
     */
    private static Widget[] pool;
   
    static int poolTop;

   
    /**
     * Must be called before any widget draws or builds a translucent fill, since both call through
     * the shared engine.
     */
    static void setEngine(final GameEngine gameEngine) {
        engine = gameEngine;
    }

  
    /**
     * update's mode-0 hit test reads these; pass -1, -1 to mean no pointer.
     */
    static void setMousePosition(final int x, final int y) {
        mouseX = x;
        mouseY = y;
    }

/**
 * Only initPool constructs widgets, so these fixed-size arrays are allocated once and survive
 * every recycle; bounds, extras and stateData are created lazily by setBounds, allocExtras and
 * configure.
 */
private Widget() {
        this.firstNode = null;
        this.currentNode = null;
        this.attachmentCount = 0;
        this.children = new Widget[65];
        this.childCount = 0;
        this.panelCount = 0;
        this.panels = new Widget[8];
        this.drawParams = new int[5];
        this.attachments = new Widget[2];
        this.kind = 0;
        this.actionCode = 0;
        this.deferredRefresh = false;
        this.indexInParent = 0;
    }

  
    /**
     * For fill mode 1 the image covers the inside of the border: width minus twice the vertical
     * edge width by height minus twice the horizontal edge height. E.g. bounds 360 by 240 with
     * 8-pixel edges gives a 344 by 224 image, each pixel the fill colour ORed with alpha 0x99.
     * bounds must already be set when mode 1 is requested.
     */
    final void setStyle(final int cornerId, final int edgeHId, final int edgeVId, final int fillColor, final int fillMode) {
        this.drawParams[0] = cornerId;
        this.drawParams[1] = edgeHId;
        this.drawParams[2] = edgeVId;
        this.drawParams[3] = fillColor;
        this.drawParams[4] = fillMode;
        // fill mode 1 draws the fill as a pre-built translucent image inside the border
        if (fillMode == 1 && this.image == null) {
            final int edgeHeight = (this.drawParams[1] >= 0) ? engine.borderHeight(this.drawParams[1]) : 0;
           
            final int edgeWidth = (this.drawParams[2] >= 0) ? engine.borderWidth(this.drawParams[2]) : 0;
         
            final int[] pixels = new int[(this.bounds[2] - (edgeWidth << 1)) * (this.bounds[3] - (edgeHeight << 1))];
            for (int i = 0; i < pixels.length; ++i) {
                pixels[i] = 0x99000000 | fillColor;
            }
           
            this.image = PixelImage.create(pixels, this.bounds[2] - (edgeWidth << 1), this.bounds[3] - (edgeHeight << 1), true);
        }
    }

 
    /**
     * Reuses the existing array, so widgets holding the same bounds reference would all see the
     * change.
     */
    final void setBounds(final int x, final int y, final int width, final int height) {
        if (this.bounds == null) {
            this.bounds = new int[4];
        }
        this.bounds[0] = x;
        this.bounds[1] = y;
        this.bounds[2] = width;
        this.bounds[3] = height;
    }

    /**
     * Without wrapAround the target is clamped to 0..itemCount-1 and firstNode is walked by the
     * difference: itemCount 6, current 2, target 9 gives slot value 5, action 5 and three next
     * steps. An unchanged index leaves actionCode alone. With wrapAround, stepping below 0 selects
     * the last item and stepping past the end selects 0, both with action 6 and without moving
     * firstNode, e.g. itemCount 5 and target -1 gives 4.
     */
    private void moveSelection(final int current, final int target) {
        if (!this.wrapAround) {
            final int clamped = Math.max(0, Math.min(target, this.itemCount - 1));
            final int delta = clamped - current;
            Screens.slotValues[this.slot] = clamped;
            if (delta > 0) {
                this.actionCode = 5;
                if (this.firstNode != null) {
                    for (int i = 0; i < delta; ++i) {
                        this.firstNode = this.firstNode.next;
                    }
                }
            }
            else if (delta < 0) {
                this.actionCode = 4;
                final int abs = Math.abs(delta);
                if (this.firstNode != null) {
                    for (int j = 0; j < abs; ++j) {
                        this.firstNode = this.firstNode.prev;
                    }
                }
            }
        }
        else if (target < 0) {
            final int last = this.itemCount - 1;
            this.actionCode = 6;
            Screens.slotValues[this.slot] = last;
        }
        else if (target >= this.itemCount) {
            this.actionCode = 6;
            Screens.slotValues[this.slot] = 0;
        }
        else {
            final int delta = target - current;
            Screens.slotValues[this.slot] = target;
            if (delta > 0) {
                this.actionCode = 5;
                if (this.firstNode != null) {
                    for (int k = 0; k < delta; ++k) {
                        this.firstNode = this.firstNode.next;
                    }
                }
            }
            else if (delta < 0) {
                this.actionCode = 4;
                final int abs2 = Math.abs(delta);
                if (this.firstNode != null) {
                    for (int l = 0; l < abs2; ++l) {
                        this.firstNode = this.firstNode.prev;
                    }
                }
            }
        }
    }


    /**
     * Creating stateData is what enables the selection block in update; its entries start at zero
     * and keep their old values when the array already exists.
     */
    private void configure(final int previousKeys, final int nextKeys, final int confirmKeys, final boolean wrapAround, final int slot) {
        if (this.stateData == null) {
            this.stateData = new int[3];
        }
        this.stateData[0] = previousKeys;
        this.stateData[1] = nextKeys;
        this.stateData[2] = confirmKeys;
        this.wrapAround = wrapAround;
        this.slot = slot;
    }

 
    /**
     * Action 4 makes update's mode-0 hit test set actionCode to -1 and leave the screen.
     */
    private void addBackButton() {
        this.addButtonAt(500, 242, 80, 40, 4, 0);
    }

    /**
     * Only x and y are used: the hit area is always 80 by 40 with action 4 and item 0, whatever
     * the other arguments say.
     */
    private void addButtonAt(final int x, final int y, final int width, final int height, final int action, final int item) {
        final Widget button = obtain();
        button.setupItem(x, y, 80, 40, 4, 0);
        this.addChild(button);
    }


    /**
     * Styles this widget, adds a kind-57 bar at the shared back-button position as a panel and
     * resets Screens.simpleScreenFrame; no selection state is configured.
     */
    private void buildSimpleScreen() {
        final Widget bar = obtain();
        this.setStyle(0, 1, 2, 14543359, 0);
        bar.initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
        this.addPanel(bar);
        Screens.simpleScreenFrame = 0;
    }

    /**
     * Lists every item counted by Screens.countItems(7, -1) without wrapping, one 30-high row per
     * item starting 20 below the top, so row 2 sits at top + 80. firstNode and currentNode both
     * start at the node after Screens.rootItem. The rows are not limited to a page, so the item
     * count is bounded by the 65 child slots.
     */
    private void buildListScreen() {
        this.setStyle(0, 1, 2, 14543359, 0);
        this.visible = true;
        this.configure(16388, 258, 264224, false, 28);
        this.subType = -1;
        this.itemCount = Screens.countItems(7, this.subType);
        this.firstNode = Screens.rootItem.next;
        this.currentNode = this.firstNode;
        final Widget panel = obtain();
        panel.kind = 0;
        this.addPanel(panel);
        final Widget bar = obtain();
        bar.initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
        this.addPanel(bar);
        this.addBackButton();
        for (int i = 0; i < this.itemCount; ++i) {
            final Widget row = obtain();
            row.setupItem(this.bounds[0], i * 30 + (this.bounds[1] + 20), this.bounds[2], 30, 3, i);
            this.addChild(row);
        }
    }

   
    /**
     * Runs once; later calls see a non-null pool and do nothing, so poolTop is not reset.
     */
    static void initPool() {
        if (Widget.pool == null) {
            Widget.pool = new Widget[128];
            Widget.poolTop = Widget.pool.length - 1;
            for (int i = 0; i < Widget.pool.length; ++i) {
                Widget.pool[i] = new Widget();
            }
        }
    }

    /**
     * Pops without resetting state; recycle has already cleared the widget, and initialize or
     * setKind rebuild the rest.
     */
    static Widget obtain() {
        return pool[poolTop--];
    }

    
    /**
     * Panels and the overlay are recycled first, depth first, then references and counts are
     * cleared and the children recycled, and only then is this widget pushed, so a whole screen
     * tree returns to the pool in one call. Attached widgets are not recycled here. Recycling the
     * same widget twice would push it twice.
     */
    final void recycle() {
        for (int i = 0; i < this.panelCount; ++i) {
            this.panels[i].recycle();
            this.panels[i] = null;
        }
        if (this.overlay != null) {
            this.overlay.recycle();
            this.overlay = null;
        }
        this.clearState();
        this.clearChildren();
        ++Widget.poolTop;
        Widget.pool[Widget.poolTop] = this;
    }


    /**
     * Does the same overlay-chain walk as resetOverlayChain, so a new scroll unit also restarts the
     * overlay's hide timer.
     */
    final void setScrollUnit(final int scrollUnit) {
        this.scrollUnit = scrollUnit;
        
        Widget widget = this;
        
            for (;;) {
                widget.scrollDelta = 0;
                widget.idleFrames = 0;
                if (widget.overlay == null) {
                    break;
                }
                widget = widget.overlay;
            }
        
    }

    /**
     * Resets the per-screen counters, then builds the layout for the code, appending panels and
     * children to whatever the widget already holds; a pooled widget starts with none because
     * recycle emptied them. Most cases read bounds, so initialize sets them before calling this.
     * Each sub-widget it obtains runs its own setKind, and the method ends by zeroing this
     * widget's slot value.
     */
    final void setKind(final int kind) {
        this.kind = kind;
  
        this.itemCount = 0;
       
        this.actionCode = 0;
    
        
        this.activeChildIndex = -1;
       
        this.selectedIndex = -1;

        this.deferredRefresh = false;
        this.scrollOffset = 0;
        this.cooldown = -1;
        this.scrollDelta = 0;
       this.scrollUnit = 0;
        this.subType = 0;
       this.busy = false;
        
        Widget obtain = null;
        Widget obtain2 = null;
       Widget obtain3 = null;
        Widget obtain4 = null;
       

       switch (kind) {

        // Seven 50-wide cells in one row starting 5 in from the top-left, with wrapAround on slot
        // 2. The button is placed at left + 7 * 50 - 40, i.e. left + 310, on the bottom edge.
        case 1: {
        	this.itemCount = 7;
            this.setStyle(12, 13, 14, 14543359, 0);
            this.configure(4112, 1032, 264224, true, 2);
            obtain = obtain();
            obtain.setKind(0);
            this.addPanel(obtain);
            Screens.beginLayout();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 5 + i * 50, this.bounds[1] + 5, 50, 30, 2, i);
                this.addChild(obtain2);
            }
            this.addButtonAt(this.bounds[0] + this.itemCount * 50 - 40, this.bounds[3] + this.bounds[1], 80, 40, 4, 0);
            break;
        }
        // Six rows spaced 30 apart starting 20 below the top; each area is 29 high, leaving a
        // one-pixel gap between rows.
        case 2: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 9);
            this.itemCount = 6;
            (obtain = obtain()).setKind(0);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(56, 239, 150, 162, 60, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0], this.bounds[1] + 25 + i * 30 - 5, this.bounds[2], 29, 2, i);
                this.addChild(obtain2);
            }
            this.addBackButton();
            break;
        }
        // pageSize equals itemCount, so everything fits on one page and the scroll steps in update
        // never move scrollOffset.
        case 4: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, false, 33);
            this.itemCount = Screens.countItems(12, -1);
            this.pageSize = this.itemCount;
      
            this.firstNode = Screens.rootItem.next;
            this.currentNode = this.firstNode;
            (obtain = obtain()).initialize(32, 140, 40, 360, 240, false);
            obtain.allocExtras(8);
            this.addPanel(obtain);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 50, this.bounds[1] + 25 + i * 28, 250, 28, 2, i);
            this.addChild(obtain2);
            }
            this.addBackButton();
            
          
        	break;
        }
        
        // One kind-15 panel and one action-3 hit area per list entry, each 105 apart starting at x
        // 170. Each panel's first extra is the matching id from Screens.selectedIds.
        case 5: {
            this.itemCount = Screens.listSize;
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(4112, 1032, 264224, true, 3);
            this.allocExtras(8);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).initialize(15, i * 105 + 170, 70, 85, 185, true);
                obtain2.addExtra(Screens.selectedIds[(i == this.itemCount - 1) ? (Screens.listSize + i - this.itemCount) : i]);
                this.addPanel(obtain2);
            }
            (obtain = obtain()).setKind(0);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(i * 105 + 170, 70, 85, 185, 3, i);
                this.addChild(obtain2);
            }
            this.addBackButton();
            break;
        }
         
        // Lays the selectable points out around the kind-16 panel: each 40 by 30 hit area is
        // centred on that panel's top-left plus UiElement.OFFSET_X[i] and OFFSET_Y[i].
        case 6: {
            this.itemCount = UiElement.ENTRIES.length;
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 5);
            Screens.slotValues[this.slot] = 0;
            (obtain = obtain()).initialize(16, 140, 40, 360, 89, true);
            this.addPanel(obtain);
            (obtain2 = obtain()).initialize(20, this.bounds[0] + 125, this.bounds[1] + 30, 110, 80, false);
            this.addPanel(obtain2);
            (obtain3 = obtain()).initialize(17, 140, 40, 360, 240, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(18, 140, 40, 360, 240, false);
            this.addPanel(obtain4);
            (obtain2 = obtain()).initialize(14, this.bounds[0] + 6, this.bounds[1] + 185, 348, 35, true);
            // extras[2] is 0 when the chosen level value is negative and 1 otherwise. The kind-16
            // panel has already zeroed its own slot (4) through its setKind, and this widget's
            // slot was zeroed just above, so both indexes read 0 here.
            obtain2.extras[2] = ((Screens.entries[Screens.selectedIds[Screens.slotValues[obtain.slot]]].levels[Screens.slotValues[this.slot]] < 0) ? 0 : 1);
            obtain2.extras[0] = 2;
            obtain2.extras[1] = Screens.entries[Screens.selectedIds[0]].levels[0];
            final int entry = Screens.slotValues[obtain.slot];
            final int node = Screens.slotValues[this.slot];
 
            // The description label is built from the text at the level value offset by 438,
            // wrapped to 20 less than the panel width.
            obtain2.setScrollUnit(Screens.buildLabel(Screens.lookupText(Screens.entries[Screens.selectedIds[entry]].levels[node] + 438), obtain2.bounds[2] - 20, 1));
            this.addPanel(obtain2);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            this.attach(obtain);
            this.attach(obtain2);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain3 = obtain()).setupItem(obtain.bounds[0] + UiElement.OFFSET_X[i] - 20, obtain.bounds[1] + UiElement.OFFSET_Y[i] - 15, 40, 30, 2, i);
                this.addChild(obtain3);
            }
            this.addBackButton();
            break;
        }
        // The kind-58 grid is 4 columns by 4 rows of 40 by 30 cells filled by Screens.bind from
        // Screens.menuItems[0]; attaching the description panel to the grid makes it update right
        // after the grid.
        case 7: {
            this.itemCount = 3;
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 7);
            this.allocExtras(8);
            (obtain2 = obtain()).initialize(14, 146, 188, 348, 70, true);
            obtain2.extras[2] = 0;
            obtain2.extras[0] = 0;
            this.addPanel(obtain2);
            (obtain = obtain()).initialize(58, 251, 78, 40, 30, true);
            obtain.pageSize = 4;
            obtain.columns = 4;
            Screens.bind(0, obtain, Screens.menuItems[0]);
            obtain.attach(obtain2);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(5, 140, 40, 360, 240, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
              (obtain4 = obtain()).initialize(52, 240, 110, 160, 140, false);
              this.addPanel(obtain4);
              this.addBackButton();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 20, i * 30 + (this.bounds[1] + 25), 72, 32, 2, i);
                this.addChild(obtain2);
            }
            obtain.addBackButton();
            break;
        }
        // The kind-21 panel is built first because its setKind binds its list, giving firstNode
        // whose id selects the description text (offset by 1419); when that list is empty the
        // description keeps id -1 and no label is built.
        case 8: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(4112, 1032, 264224, true, 34);
            this.itemCount = 2;
            (obtain3 = obtain()).initialize(21, 147, 100, 150, 91, true);
            this.addPanel(obtain3);
            (obtain2 = obtain()).initialize(14, 147, 205, 346, 55, true);
            obtain2.extras[0] = 10;
            obtain2.extras[1] = ((obtain3.firstNode == null) ? -1 : obtain3.firstNode.id);
            obtain2.extras[2] = 1;
            this.addPanel(obtain2);
            (obtain = obtain()).initialize(22, 140, 40, 360, 240, false);
            this.addPanel(obtain);
            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
            this.attach(obtain3);
            this.attach(obtain2);
            if (obtain3.firstNode != null) {
                obtain2.extras[1] = obtain3.firstNode.id;
                obtain2.setScrollUnit(Screens.buildLabel(Screens.lookupText(obtain3.firstNode.id + 1419), obtain2.bounds[2] - 20, 1));
            }
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain = obtain()).setupItem(this.bounds[0] + 14 + i * 70, this.bounds[1] + 30, 72, 32, 2, i);
                this.addChild(obtain);
            }
            this.addBackButton();
            break;
        }
        // Like kind 7, but the grid is bound to the first entry of UiElement.ENTRIES and carries a
        // 75 by 102 kind-19 overlay that the owner's update shows only after 11 quiet updates.
        case 9: {
        	
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 5);
            this.itemCount = 5;
            (obtain2 = obtain()).initialize(14, 146, 189, 348, 70, true);
            obtain2.extras[0] = 2;
            this.addPanel(obtain2);

            (obtain = obtain()).initialize(58, 250, 79, 40, 30, true);
            obtain.columns = 4;
            obtain.pageSize = 4;
            Screens.bindEntry(UiElement.ENTRIES[0], obtain, -1);
            
            this.addPanel(obtain);
          
            (obtain4 = obtain()).initialize(18, 140, 40, 360, 240, false);
            this.addPanel(obtain4);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            obtain.attach(obtain2);
            obtain.overlay = obtain();
            obtain.overlay.initialize(19, 0, 0, 75, 102, false);
            this.addBackButton();

            
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(155, i * 25 + 60, 55, 25, 2, i);
                this.addChild(obtain2);
            }
            obtain.addBackButton();

            break;
        }
        
        // Only pageSize (3) hit areas are created however long the list is; itemCount comes from
        // the size of the list after the selected entry's first item, or 0 when that is null.
        case 10: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, false, 11);
            this.pageSize = 3;
            this.firstNode = Screens.entries[Screens.selectedIds[0]].firstItem.next;
            this.currentNode = this.firstNode;
            this.itemCount = ((this.firstNode == null) ? 0 : this.firstNode.size());
            (obtain = obtain()).initialize(24, 152, 100, 0, 0, true);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(25, 140, 40, 360, 240, false);
            this.addPanel(obtain3);
            (obtain2 = obtain()).initialize(14, 146, 205, 348, 55, false);
            obtain2.visible = true;
            obtain2.extras[0] = 1;
            obtain2.extras[2] = 1;
            if (this.firstNode != null) {
                obtain2.extras[1] = this.firstNode.id;
                obtain2.setScrollUnit(Screens.buildLabel(Screens.lookupText(this.firstNode.id + 795), obtain2.bounds[2] - 20, 1));
            }
            else {
                obtain2.extras[1] = -1;
            }
            this.addPanel(obtain2);
            this.attach(obtain);
            this.attach(obtain2);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            this.addBackButton();
            for (int i = 0; i < this.pageSize; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 68, this.bounds[1] + 73 + i * 30 - 5, 160, 30, 2, i);
                this.addChild(obtain2);
            }
            break;
        }
        // Two nested selections: this widget moves left and right between two tabs on slot 13,
        // while the kind-55 panel holds a three-row vertical list on slot 14 with its own hit
        // areas. Both pass 0 as confirm keys.
        case 11: {
            this.itemCount = 2;
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(4112, 1032, 0, false, 13);
            (obtain = obtain()).initialize(55, this.bounds[0] + 256, this.bounds[1] + 65, 50, 65, true);
            obtain.configure(16388, 258, 0, false, 14);
            obtain.pageSize = 3;
            Screens.bind(0, obtain, Screens.menuItems[6]);
            this.addPanel(obtain);
            (obtain2 = obtain()).initialize(14, this.bounds[0] + 6, this.bounds[1] + 150, 348, 70, true);
            obtain2.extras[1] = ((obtain.firstNode == null) ? -1 : obtain.firstNode.id);
            obtain2.extras[0] = 6;
            obtain2.extras[2] = 1;
            this.addPanel(obtain2);
            this.attach(obtain);
            this.attach(obtain2);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 14 - 7 + i * 70, this.bounds[1] + 15, 70, 32, 2, i);
                this.addChild(obtain2);
            }
            this.addBackButton();
            for (int i = 0; i < obtain.pageSize; ++i) {
                (obtain2 = obtain()).setupItem(197, i * 30 + 93, 150, 30, 2, i);
                obtain.addChild(obtain2);
            }
            break;
        }
        // Two 84-high panels stacked from y 70, each covered by an action-3 hit area of the same
        // position so one press both selects and reports the item.
        case 12:
        case 13: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 15);
            this.itemCount = 2;
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).initialize(45, 146, i * 84 + 70, 348, 84, true);
                this.addPanel(obtain2);
            }
            (obtain3 = obtain()).initialize(56, 239, 150, 162, 60, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain = obtain()).setupItem(146, i * 84 + 70, 354, 84, 3, i);
                this.addChild(obtain);
            }
            this.addBackButton();
            break;
        }
        
        case 14: {
            this.setStyle(9, 10, 11, 15334396, 0);
            this.allocExtras(8);
            break;
        }
        case 15: {
            this.setStyle(6, 7, 8, 15334396, 0);
            this.allocExtras(8);
            break;
        }
 
        // No frame is drawn (all style ids -1); the two 30 by 30 areas at 15 and 315 from the left
        // carry actions 5 and 6, which step the selection down and up by one in mode 0. extras
        // starts with -1.
        case 16: {
            this.setStyle(-1, -1, -1, -1, 0);
            this.configure(4112, 1032, 264224, true, 4);
            this.itemCount = Screens.listSize;
            this.allocExtras(8);
            this.addExtra(-1);
            obtain = obtain();
            obtain2 = obtain();
            obtain.setupItem(this.bounds[0] + 15, this.bounds[1] + 65, 30, 30, 5, 0);
            obtain2.setupItem(this.bounds[0] + 315, this.bounds[1] + 65, 30, 30, 6, 0);
            this.addChild(obtain);
            this.addChild(obtain2);
            break;
        }
        case 17: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.itemCount = 5;
            this.allocExtras(8);
            (obtain2 = obtain()).initialize(14, 146, 189, 348, 70, true);
            obtain2.extras[2] = 1;
            obtain2.extras[0] = 2;
            this.addPanel(obtain2);
            (obtain = obtain()).initialize(58, 250, 79, 40, 30, true);
            obtain.columns = 4;
            obtain.pageSize = 4;
            this.addPanel(obtain);
            this.attach(obtain2);
            this.attach(obtain);
            
            obtain.overlay = obtain();
            obtain.overlay.initialize(19, 0, 0, 75, 102, false);
            obtain.addBackButton();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain3 = obtain()).setupItem(this.bounds[0], this.bounds[1] + 15 + i * 35, this.bounds[2], 35, 2, i);
                obtain2.addChild(obtain3);
            }
            break;
        }
        case 18: {
        	
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(0, 0, 264224, false, 0);
            this.allocExtras(12);

            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
            this.addBackButton();
            break;
        }
        case 19: {
            this.setStyle(6, 7, 8, 14543359, 1);
            this.allocExtras(22);
            break;
        }
        case 20: {
            this.setStyle(6, 7, 8, 14543359, 1);
            this.configure(16388, 258, 264224, true, 6);
            this.itemCount = 3;
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(265, i * 25 + 75, 110, 25, 2, i);
                this.addChild(obtain2);
            }
            break;
        }
        // The label text is the first bound node's id offset by 1402, or 1402 itself when the list
        // is empty; three hit areas stand for the visible page, and handleScrollArrows moves it in
        // update.
        case 21: {
            this.setStyle(-1, -1, -1, -1, 0);
            this.pageSize = 3;
            this.configure(16388, 258, 264224, false, 35);
            Screens.bind(0, this, Screens.menuItems[10]);
            int textId;
            if (this.itemCount > 0) {
                textId = this.firstNode.id;
            }
            else {
                textId = 0;
            }
            textId += 1402;
            this.setScrollUnit(Screens.buildLabel(Screens.lookupText(textId), 95, 0));
            this.addBackButton();
            for (int i = 0; i < this.pageSize; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 68, this.bounds[1] + 5 + i * 30, 150, 30, 2, i);
                this.addChild(obtain2);
            }
            break; 
        }
        case 22: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(0, 0, 264224, false, 0);
            this.allocExtras(12);
            (obtain = obtain()).initialize(23, 140, 70, 360, UiElement.PANEL_HEIGHT, false);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(61, 238, 143, 165, 75, false);
            this.addPanel(obtain3);
            this.addBackButton();
            break;
        }
        case 23: {
            this.setStyle(6, 7, 8, 15334396, 0);
            this.allocExtras(12);
            (obtain = obtain()).initialize(62, 140, 70, 360, UiElement.PANEL_HEIGHT, false);
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(27, 0, 0, GameEngine.WIDTH, GameEngine.HEIGHT, false);
            this.addPanel(obtain3);
            break;
        }
        case 24: {
            this.setStyle(-1, -1, -1, -1, 0);
            this.configure(4112, 1032, 264224, false, 25);
            this.itemCount = Screens.listSize;
            Screens.slotValues[this.slot] = 0;
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + i * 70, this.bounds[1] - 30, 70, 30, 2, i);
                this.addChild(obtain2);
            }
            this.addBackButton();
            break;
        }
        case 25: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(0, 0, 264224, false, 32);
            this.allocExtras(27);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            this.addBackButton();
            break;
        }
        case 26: {
            this.buildListScreen();
            break;
        }
        case 27: {
            this.buildSimpleScreen();
            break;
        }
         
        // A 6-column, 4-row grid over the list after Screens.menuItems[3], and two tabs 60 apart
        // on this widget.
        case 32: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(4112, 1032, 264224, true, 19);
            this.itemCount = 2;
            (obtain = obtain()).initialize(58, 180, 110, 40, 30, true);
            obtain.pageSize = 4;
            obtain.columns = 6;
            obtain.firstNode = Screens.menuItems[3].next;
            obtain.currentNode = obtain.firstNode;
            obtain.itemCount = ((obtain.firstNode == null) ? 0 : obtain.firstNode.size());
            this.addPanel(obtain);
            (obtain2 = obtain()).initialize(14, 172, 217, 290, 45, true);
            obtain2.extras[2] = 0;
            this.addPanel(obtain2);
            (obtain3 = obtain()).initialize(33, 220, 120, 200, 120, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain4);
            obtain.attach(obtain2);
            this.addBackButton();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain4 = obtain()).setupItem(i * 60 + (this.bounds[0] + 45), this.bounds[1] + 20, 60, 30, 2, i);
                this.addChild(obtain4);
            }
            obtain.addBackButton();
            obtain3.addBackButton();
            break;
        } 
        // Two half-width areas filling the body below UiElement.TOP_MARGIN (actions 1 and 4) plus
        // two 80 by 35 buttons stacked at x + 120 (actions 6 and 5). Its key masks are the reverse
        // of the other vertical lists.
        case 33: {
            this.setStyle(6, 7, 8, 15334396, 0);
            this.configure(258, 16388, 264224, false, 26);
            obtain = obtain();
            obtain2 = obtain();
            obtain3 = obtain();
            obtain4 = obtain();
            obtain.setupItem(this.bounds[0], this.bounds[1] + UiElement.TOP_MARGIN, this.bounds[2] >> 1, this.bounds[3] - UiElement.TOP_MARGIN, 1, 0);
            obtain2.setupItem(this.bounds[0] + (this.bounds[2] >> 1), this.bounds[1] + UiElement.TOP_MARGIN, this.bounds[2] >> 1, this.bounds[3] - UiElement.TOP_MARGIN, 4, 0);
            obtain3.setupItem(this.bounds[0] + 150 - 30, this.bounds[1] + 10 - 10, 80, 35, 6, 0);
            obtain4.setupItem(this.bounds[0] + 150 - 30, this.bounds[1] + 45 - 10, 80, 35, 5, 0);
            this.addChild(obtain);
            this.addChild(obtain2);
            this.addChild(obtain3);
            this.addChild(obtain4);
            break;
        }


        // itemCount and pageSize are fixed at 4 before the check, so when find(7) returns a node
        // the fifth area is added as a child but not counted among the items.
        case 34: {
        	int areaCount = 4;
            this.itemCount = areaCount;
            this.pageSize = areaCount;
            this.configure(16388, 258, 264224, true, 17);
            if (Screens.menuItems[8].find(7) != null) {
                areaCount = 5;
            }
            for (int i = 0; i < areaCount; ++i) {
                (obtain2 = obtain()).setupItem(UiElement.POS_X[i] - 50, UiElement.POS_Y[i] - 27, 100, 70, 3, i);
                this.addChild(obtain2);
            }
            break;
        }
        case 35: {
            this.allocExtras(8);
            break;
        }
        case 36: {
            this.setStyle(9, 10, 11, 15334396, 0);
            this.allocExtras(8);
            break;
        }
        // Needs Screens.currentList() to return a node, since size() and id are read from it
        // without a check. Rows are limited to min(pageSize, itemCount), e.g. two items give two
        // hit areas.
        case 37: {
            this.setStyle(0, 1, 2, 14543359, 0);
            (obtain = obtain()).slot = this.slot;
            obtain.initialize(55, this.bounds[0] + 266, this.bounds[1] + 45, 50, 100, true);
            obtain.configure(16388, 258, 264224, false, 11);
            obtain.firstNode = Screens.currentList();
            obtain.currentNode = obtain.firstNode;
            obtain.itemCount = obtain.firstNode.size();
            obtain.pageSize = 4;
            this.addPanel(obtain);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            (obtain2 = obtain()).initialize(36, this.bounds[0] + 6, this.bounds[1] + 170, 348, 50, true);
            obtain2.extras[0] = 1;
            obtain2.extras[1] = obtain.firstNode.id;
            this.addPanel(obtain2);
            this.attach(obtain);
            this.attach(obtain2);
            this.setScrollUnit(Screens.buildLabel(Screens.lookupText(obtain.firstNode.id + 1176), 180, 0));
            obtain2.setScrollUnit(Screens.buildLabel(Screens.lookupText(obtain.firstNode.id + 795), obtain2.bounds[2] - 20, 1));
            final int min = Math.min(obtain.pageSize, obtain.itemCount);
            for (int i = 0; i < min; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + 56, this.bounds[1] + 45 + i * 30 - 5, 180, 30, 2, i);
                obtain.addChild(obtain2);
            }
            obtain.addBackButton();
            break;
        }
        // Needs Screens.menuItems[5].next to be non-null; the description text id is that node's
        // id offset by 75.
        case 38: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.slot = 12;
            (obtain = obtain()).initialize(58, this.bounds[0] + 56, this.bounds[1] + 55, 40, 30, true);
            obtain.columns = 5;
            obtain.pageSize = 4;
            obtain.firstNode = Screens.menuItems[5].next;
            obtain.currentNode = obtain.firstNode;
            obtain.itemCount = obtain.firstNode.size();
            obtain.subType = 1;
            this.addPanel(obtain);
            (obtain2 = obtain()).initialize(36, this.bounds[0] + 6, this.bounds[1] + 170, 348, 50, true);
            obtain2.extras[0] = 5;
            obtain2.extras[1] = obtain.firstNode.id;
            obtain2.setScrollUnit(Screens.buildLabel(Screens.lookupText(obtain2.extras[1] + 75), obtain2.bounds[2] - 20, 1));
            this.addPanel(obtain2);
            (obtain3 = obtain()).initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
            this.addPanel(obtain3);
            this.attach(obtain);
            this.attach(obtain2);
            obtain.addBackButton();
            break;
        }


        case 39: {
            this.setStyle(6, 7, 8, 15334396, 0);
            this.allocExtras(8);
            break;
        }
        // Screens.initLayout fills extras first; two entries are headers and each item takes four,
        // so 18 extras give 4 items. The fresh zeroed stateData turns on hit-testing with no key
        // masks.
        case 40: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.setBounds(140, 103, 360, 155);
            this.pageSize = 4;
            this.allocExtras(42);
            Screens.initLayout(this);
            this.itemCount = (this.extraCount - 2) / 4;
            this.stateData = new int[3];
            this.addButtonAt(500, 222, 80, 40, 4, 0);
            break;
        }
        // Three extras per item, e.g. 15 extras give 5 items; a single action-1 area covers the
        // whole widget.
        case 41: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.setBounds(245, 95, 150, 170);
            this.allocExtras(20);
            Screens.layoutChildren(this);
            this.itemCount = this.extraCount / 3;
            (obtain = obtain()).initialize(43, 140, UiElement.ROW_Y, 360, UiElement.ROW_HEIGHT, false);
            this.addPanel(obtain);
            (obtain2 = obtain()).setupItem(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3], 1, 0);
            this.addChild(obtain2);
            this.stateData = new int[3];
            break;
        }
        case 42: {
            this.setStyle(6, 7, 8, 14543359, 0);
            this.setBounds(232, UiElement.BOX_Y, 176, UiElement.BOX_HEIGHT);
            break;
        }
        case 43: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.allocExtras(10);
            break;
        }
        case 45: {
            this.setStyle(9, 10, 11, 15334396, 0);
            break;
        }
        case 46: {
            this.itemCount = 6;
            this.pageSize = 1;
            this.configure(4112, 1032, 264224, true, 1);
            (obtain = obtain()).initialize(12, 140, 40, 360, 240, false);
            this.addPanel(obtain);
            (obtain2 = obtain()).initialize(0, 140, 40, 360, 240, false);
            this.addPanel(obtain2);
            (obtain3 = obtain()).initialize(56, 239, 150, 162, 60, false);
            this.addPanel(obtain3);
            (obtain4 = obtain()).initialize(27, 0, 0, GameEngine.WIDTH, GameEngine.HEIGHT, false);
            this.addPanel(obtain4);
            obtain = obtain();
            obtain2 = obtain();
            obtain3 = obtain();
            obtain.setupItem(260, 280, 120, 35, 1, 0);
            obtain2.setupItem(200, 270, 45, 40, 5, 0);
            obtain3.setupItem(385, 270, 45, 40, 6, 0);
            this.addChild(obtain);
            this.addChild(obtain2);
            this.addChild(obtain3);
            break;
        }
        // Each of the three rows, 50 apart, has three areas that all stand for the same item i.
        case 47: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 29);
            this.itemCount = 3;
            this.addBackButton();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain = obtain()).setupItem(this.bounds[0], this.bounds[1] + 36 + i * 50, this.bounds[2], 35, 3, i);
                this.addChild(obtain);
                (obtain = obtain()).setupItem(this.bounds[0] + 163 - 40, this.bounds[1] + 36 + i * 50, 80, 35, 3, i);
                this.addChild(obtain);
                (obtain = obtain()).setupItem(this.bounds[0] + 258 - 40, this.bounds[1] + 36 + i * 50, 80, 35, 3, i);
                this.addChild(obtain);
            }
            break;
        }
        // Rows are twice UiElement.ITEM_SPACING high, starting 40 below the top.
        case 48: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.configure(16388, 258, 264224, true, 37);
            this.itemCount = 4;
            this.subType = 2077;
            (obtain4 = obtain()).initialize(63, 140, 40, 360, 240, false);
            this.addPanel(obtain4);
            this.addBackButton();
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain = obtain()).setupItem(this.bounds[0], this.bounds[1] + 40 + (UiElement.ITEM_SPACING << 1) * i, this.bounds[2], UiElement.ITEM_SPACING << 1, 3, i);
                this.addChild(obtain);
            }
            break;
        }
        case 49: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.subType = 2266;
            this.stateData = new int[3];
            this.addBackButton();
            break;
        }
        case 51: {
            this.resetLayout();
            break;
        }
        case 52: {
            this.setStyle(6, 7, 8, 16777215, 0);
            this.allocExtras(24);
            this.itemCount = 8;
            this.pageSize = 6;
            this.stateData = new int[3];
            this.addButtonAt(this.bounds[0] + this.bounds[2], this.bounds[1] + 8 + 90, 80, 40, 4, 0);
            break;
        }
        case 55: {
            this.setStyle(-1, -1, -1, -1, 0);
            break;
        }
        // Splits the bounds into two side-by-side halves with action 3, for a two-way choice on
        // slot 21.
        case 56: {
            this.itemCount = 2;
            this.scrollUnit = UiElement.ITEM_SPACING;
            this.setStyle(12, 13, 14, 14543359, 0);
            this.configure(4112, 1032, 264224, false, 21);
            for (int i = 0; i < this.itemCount; ++i) {
                (obtain2 = obtain()).setupItem(this.bounds[0] + (this.bounds[2] >> 1) * i, this.bounds[1], this.bounds[2] >> 1, this.bounds[3], 3, i);
                this.addChild(obtain2);
            }
            break;
        }
        case 57: {
            this.setStyle(12, 13, 14, 14543359, 0);
            this.scrollUnit = UiElement.ITEM_SPACING;
            (obtain2 = obtain()).setupItem(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3], 1, 0);
            this.addChild(obtain2);
            break;
        }
        case 58: {
            this.setStyle(-1, -1, -1, -1, 0);
            this.configure(4112, 1032, 264224, false, 23);
            break;
        }
        case 59: {
            this.setStyle(-1, -1, -1, -1, 0);
            break;
        }
         
        case 60: {
            this.setStyle(9, 10, 11, 15334396, 0);
            this.allocExtras(8);
            break;
        }
        // Centres the engine cursor on the widget and unlocks hover; its update then opens the
        // engine menu.
        case 61: {
            this.setStyle(9, 10, 11, 15334396, 0);

            engine.setCursor(this.bounds[0] + (this.bounds[2] >> 1), this.bounds[1] + (this.bounds[3] >> 1));
            engine.hoverLocked = false;
            break;
        }
     
        case 62: {
            this.buildIntroScreen();
            break;
        }
        case 63: {
            this.setStyle(0, 1, 2, 14543359, 0);
            this.stateData = new int[3];
            this.addBackButton();
            break;
        }
        default:
            break;
    }

       
        // Runs after every case, so any slot value set above is zeroed again; hit areas (kind 64)
        // also zero the slot they carry.
        Screens.slotValues[this.slot] = 0;
    }

    /**
     * Styles the widget and adds the shared back-button bar and a full-screen kind-27 panel sized
     * from GameEngine.WIDTH and HEIGHT.
     */
    private void buildIntroScreen() {
        this.setStyle(6, 7, 8, 15334396, 0);
        final Widget bar = obtain();
        bar.initialize(57, 250, UiElement.BACK_BUTTON_Y, 140, UiElement.BACK_BUTTON_H, false);
        this.addPanel(bar);
        final Widget counter = obtain();
        counter.initialize(27, 0, 0, GameEngine.WIDTH, GameEngine.HEIGHT, false);
        
        
        this.addPanel(counter);
    }

    /**
     * Bounds and visibility are set before setKind because its layout reads bounds and its
     * sub-widgets are positioned from them.
     */
    final void initialize(final int kind, final int x, final int y, final int width, final int height, final boolean visible) {
        this.setBounds(x, y, width, height);
        this.visible = visible;
        this.setKind(kind);
    }

   
    /**
     * For a trackInput result of 2 or 0, steps the selection by one and scrolls the page by one
     * item when there is room. The strip is 50 wide, centred centreX to the right of the left
     * edge, starting top below the top and height tall.
     */
    final void handleScrollArrows(final boolean b, final int centreX, final int top, final int width, final int height) {
        // The arrow strip is hit-tested through Screens.trackInput; selection and scroll both move
        // one step so the page follows the cursor.
        final int current = Screens.slotValues[this.slot];
        final int x = this.bounds[0];
        final int y = this.bounds[1];
        final int trackInput = Screens.trackInput(y + top + (height >> 1), x + centreX - 25, y + top, 50, height);
        if (trackInput == 2) {
            this.moveSelection(current, current + 1);
            // The page scrolls only while items remain below it: with itemCount 8 and pageSize 3,
            // scrollOffset stops at 5.
            if (this.scrollOffset < this.itemCount - this.pageSize) {
                ++this.scrollOffset;
                if (this.currentNode != null) {
                    this.currentNode = this.currentNode.next;
                }
            }
            this.resetOverlayChain();
        }
        else if (trackInput == 0) {
            this.moveSelection(current, current - 1);
            if (this.scrollOffset > 0) {
                --this.scrollOffset;
                if (this.currentNode != null) {
                    this.currentNode = this.currentNode.prev;
                }
            }
            this.resetOverlayChain();
        }
    }

 
    /**
     * Drops the pointer and hover state, then returns control upward by clearing the parent's
     * activeChildIndex; a root widget with deferredRefresh releases focus instead. The mouse
     * position is set to whatever Screens.resetHover leaves in hoverX and hoverY.
     */
    final void refreshInput() {
        Screens.hoverX = -1;
        Screens.hoverY = -1;
        Screens.resetHover();
        setMousePosition(Screens.hoverX, Screens.hoverY);
        if (this.parent != null) {
            this.parent.activeChildIndex = -1;
        }
        else if (this.deferredRefresh) {
            Screens.releaseFocus();
        }
        // Outside mode 0 the attachments are dropped, so they stop being updated with this widget.
        if (this.attachmentCount > 0 && Widget.mode != 0) {
            this.clearAttachments();
        }
    }

    /**
     * Activates with cooldown -1, which never counts down, so the widget stays until it leaves by
     * input.
     */
    final void reset() {
        this.activate(-1);
    }

    /**
     * Recycles each panel with its subtree and empties the panel slots; children and the overlay
     * are left as they are.
     */
    final void clearPanels() {
        for (int i = 0; i < this.panelCount; ++i) {
            this.panels[i].recycle();
            this.panels[i] = null;
        }
        this.panelCount = 0;
    }
    
    /**
     * Kind 51 draws no border pieces but still fills its inside with colour 0, since only negative
     * fill colours are skipped.
     */
    private void resetLayout() {
        this.setStyle(-1, -1, -1, 0, 0);
    }

    /**
     * Makes the parent link and index that activate and refreshInput use to hand update control
     * back and forth; more than eight panels overruns the array.
     */
    final void addPanel(final Widget widget) {
        widget.parent = this;
        this.panels[this.panelCount] = widget;
        this.panels[this.panelCount].indexInParent = this.panelCount;
        ++this.panelCount;
    }

    /**
     * Takes update control from the parent, clears hover, selection and outcome, and arms the
     * timeout: e.g. activate(3) times out on the fourth update.
     */
    final void activate(final int cooldown) {
        Screens.hoverX = -1;
        Screens.hoverY = -1;
        Screens.resetHover();
        setMousePosition(Screens.hoverX, Screens.hoverY);
        if (this.parent != null) {
            this.parent.activeChildIndex = this.indexInParent;
        }
        this.activeChildIndex = -1;
        this.visible = true;
        this.selectedIndex = -1;
        this.actionCode = 0;
        this.cooldown = cooldown;
    }

   /**
    * The clip is set to the bounds and left set for the per-kind drawing; the overlay and panels
    * are drawn even when this widget is hidden, each only if itself visible.
    */
   final void draw(final Graphics g) {
        if (this.visible) {
        if (this.bounds != null && this.bounds[2] > 0 && this.bounds[3] > 0) {
            final int cornerId = this.drawParams[0];
            final int edgeHId = this.drawParams[1];
            final int edgeVId = this.drawParams[2];
            final int fillColor = this.drawParams[3];
            int cornerWidth = 0;
            int cornerHeight = 0;
            if (cornerId >= 0) {
                cornerWidth = engine.borderWidth(cornerId);
                cornerHeight = engine.borderHeight(cornerId);
            }
            int edgeHeight;
            if (edgeHId >= 0) {
                edgeHeight = engine.borderHeight(edgeHId);
            }
            else {
                edgeHeight = 0;
            }
            int edgeWidth;
            if (edgeVId >= 0) {
                edgeWidth = engine.borderWidth(edgeVId);
            }
            else {
                edgeWidth = 0;
            }
            // The inside excludes one edge thickness on each side, so a 100 by 60 widget with
            // 8-pixel edges has an 84 by 44 inside starting 8 in.
            final int innerX = this.bounds[0] + edgeWidth;
            final int innerY = this.bounds[1] + edgeHeight;
            final int innerWidth = this.bounds[2] - (edgeWidth << 1);
            final int innerHeight = this.bounds[3] - (edgeHeight << 1);
            g.setClip(this.bounds[0], this.bounds[1], this.bounds[2], this.bounds[3]);
            int flush;
            if (fillColor >= 0) {
                if (this.drawParams[4] == 1) {
                    g.drawImage(this.image, innerX, innerY, 0);
                }
                else {
                    g.setColor(fillColor);
                    g.fillRect(innerX, innerY, innerWidth, innerHeight);
                }
            }
            if (edgeHId >= 0) {
                final int pieceWidth = engine.borderWidth(edgeHId);
                // Edge pieces tile from just past the left corner while a full piece fits before
                // the right corner, then one more piece is placed flush against the right corner
                // to close any gap. E.g. x 0, width 100, corner 10, piece 16: pieces at 10, 26,
                // 42, 58, then the flush piece at 74 ends at 90.
                for (int i = this.bounds[0] + cornerWidth; i < this.bounds[0] + this.bounds[2] - pieceWidth - cornerWidth; i += pieceWidth) {
                    engine.drawPiece(g, edgeHId, i, this.bounds[1], 0);
                    engine.drawPiece(g, edgeHId, i, innerY + innerHeight, 1);
                }
                if (this.bounds[2] > cornerWidth << 1) {
                    flush = this.bounds[2] + this.bounds[0] - pieceWidth - cornerWidth;
                    engine.drawPiece(g, edgeHId, flush, this.bounds[1], 0);
                    engine.drawPiece(g, edgeHId, flush, innerY + innerHeight, 1);
                }
            }
            if (edgeVId >= 0) {
                final int pieceHeight = engine.borderHeight(edgeVId);
                // Same tiling for the left and right edges: the loop stops while a full piece
                // still fits above the bottom corner, and a flush piece closes the last gap.
                for (int j = this.bounds[1] + cornerHeight; j < this.bounds[1] + this.bounds[3] - pieceHeight - cornerHeight; j += pieceHeight) {
                    engine.drawPiece(g, edgeVId, this.bounds[0], j, 0);
                    engine.drawPiece(g, edgeVId, innerX + innerWidth, j, 2);
                }
                if (this.bounds[3] > cornerHeight << 1) {
                    flush = this.bounds[1] + this.bounds[3] - pieceHeight - cornerHeight;
                    engine.drawPiece(g, edgeVId, this.bounds[0], flush, 0);
                    engine.drawPiece(g, edgeVId, innerX + innerWidth, flush, 2);
                }
            }
            // Corners are drawn last so they cover the ends of the edge pieces; the last argument
            // passed to drawPiece differs per corner.
            if (cornerId >= 0) {
                engine.drawPiece(g, cornerId, this.bounds[0], this.bounds[1], 0);
                engine.drawPiece(g, cornerId, this.bounds[0] + this.bounds[2] - cornerWidth, this.bounds[1], 2);
                engine.drawPiece(g, cornerId, this.bounds[0], this.bounds[1] + this.bounds[3] - cornerHeight, 1);
                engine.drawPiece(g, cornerId, this.bounds[0] + this.bounds[2] - cornerWidth, this.bounds[1] + this.bounds[3] - cornerHeight, 3);
            }
        }
        // Per-kind content is drawn by Screens after the frame; kind 17 reuses the kind-9 drawing,
        // and kinds without a branch (such as hit areas) draw only their frame.
        switch (this.kind) {
            case 1: {
                Screens.drawKind1(g, this);
                break;
            }
            case 2: {
                Screens.drawKind2(g, this);
                break;
            }
         
            case 4: {
                Screens.drawKind4(g, this);
                break;
            }
            case 5: {
                Screens.drawKind5(g, this);
                break;
            }
            case 6: {
                Screens.drawKind6(g, this);
                break;
            }
            case 7: {
                Screens.drawKind7(g, this);
                break;
            }
            case 8: {
                Screens.drawKind8(g, this);
                break;
            }
            case 9: {
                Screens.drawKind9(g, this);
                break;
            }
            
            case 10: {
                Screens.drawKind10(g, this);
                break;
            }
            case 11: {
                Screens.drawKind11(g, this);
                break;
            }
            case 12:
            case 13: {
                Screens.drawKind12(g, this);
                break;
            }
            case 14: {
                Screens.drawKind14(g, this);
                break;
            }
            case 15: {
                Screens.drawKind15(g, this);
                break;
            }
            case 16: {
                Screens.drawKind16(g, this);
                break;
            }

            case 17: {
                Screens.drawKind9(g, this);
                break;
            }


            case 18: {
                Screens.drawKind18(g, this);
                break;
            }
            
            
            case 19: {
                Screens.drawKind19(g, this);
                break;
            }
            case 20: {
                Screens.drawKind20(g, this);
                break;
            }
            case 21: {
                Screens.drawKind21(g, this);
                break;
            }
            case 22: {
                Screens.drawKind22(g, this);
                break;
            }
            case 23: {
                Screens.drawKind23(g, this);
                break;
            }
            case 24: {
                Screens.drawKind24(g, this);
                break;
            }
            case 25: {
                Screens.drawKind25(g, this);
                break;
            }
           
            case 26: {
                Screens.drawKind26(g, this);
                break;
            }
            case 27: {
                Screens.drawKind27(g, this);
                break;
            }
           
            case 32: {
                Screens.drawKind32(g, this);
                break;
            }
            case 33: {
                Screens.drawKind33(g, this);
                break;
            }
            case 34: {
                Screens.drawKind34(g, this);
                break;
            }
         
            case 36: {
                Screens.drawKind36(g, this);
                break;
            }
            case 37: {
                Screens.drawKind37(g, this);
                break;
            }
            case 38: {
                Screens.drawKind38(g, this);
                break;
            }

            case 39: {
                Screens.drawKind39(g, this);
                break;
            }
            case 40: {
                Screens.drawKind40(g, this);
                break;
            }
            case 41: {
                Screens.drawKind41(g, this);
                break;
            }
            case 42: {
                Screens.drawKind42(g, this);
                break;
            }
            case 43: {
                Screens.drawKind43(g, this);
                break;
            }
           
            case 45: {
                Screens.drawKind45(g, this);
                break;
            }
            case 46: {
                Screens.drawKind46(g, this);
                break;
            }
            case 47: {
                Screens.drawKind47(g, this);
                break;
            }
            case 48: {
                Screens.drawKind48(g, this);
                break;
            }
            case 49: {
                Screens.drawKind49(g, this);
                break;
            }
            
            case 52: {
                Screens.drawKind52(g, this);
                break;
            }
          
            case 56: {
                Screens.drawKind56(g, this);
                break;
            }
            case 57: {
                Screens.drawKind57(g, this);

                break;
            }
            
            case 58: {
                Screens.drawKind58(g, this);
                break;
            }
            case 59: {
                Screens.drawKind59(g, this);
                break;
            }
            case 60: {
                Screens.drawKind60(g, this);
                break;
            }
            case 61: {
                Screens.drawKind61(g);
                break;
            }
      
            case 62: {
                Screens.drawKind62(g, this);
                break;
            }
            case 63: {
                Screens.drawKind63(g, this);
                break;
            }
        }
        }
        if (this.overlay != null && this.overlay.visible) {
            this.overlay.draw(g);
        }
        for (int k = 0; k < this.panelCount; ++k) {
            if (this.panels[k].visible) {
                this.panels[k].draw(g);
            }
        }
    }

    /**
     * Only the first requested size takes effect; a widget whose setKind already allocated 8 keeps
     * 8 even when a later call asks for 12.
     */
    final void allocExtras(final int size) {
        if (this.extras == null) {
            this.extras = new int[size];
        }
    }

    /**
     * Needs extras allocated first; a full array grows by eight, so a ninth value in an 8-entry
     * array moves it to 16 entries.
     */
    final void addExtra(final int value) {
        if (this.extraCount >= this.extras.length) {
            final int[] grown = new int[this.extras.length + 8];
            System.arraycopy(this.extras, 0, grown, 0, this.extras.length);
            this.extras = grown;
        }
        this.extras[this.extraCount] = value;
        ++this.extraCount;
    }

    /**
     * While a panel is active this widget only forwards the call, but its cooldown still counts
     * down. Otherwise it runs the shared selection and timeout block, then the per-kind logic in
     * Screens, then attachments, then the overlay hide timer. actionCode is reset to 0 at the
     * start, so it reports only this frame's outcome.
     */
    final void update() {
        if (this.activeChildIndex < 0) {
            final int current = Screens.slotValues[this.slot];
            boolean leave = false;
            this.actionCode = 0;
            // a pending input delay skips the selection handling for this frame
            selection: {
                if (this.stateData != null) {
                    switch (Widget.mode) {
                        case 0: {
                            Screens.hoverIndex = -1;
                            // Only the first child containing the pointer acts; its item index is
                            // offset by scrollOffset so a hit area stands for whichever item is on
                            // its row of the current page.
                            for (int i = 0; i < this.childCount; ++i) {                                
                                final Widget child = this.children[i];
                                if (containsMouse(child.bounds[0], child.bounds[1], child.bounds[2], child.bounds[3])) {
                                    final int selected = Screens.slotValues[this.slot];
                                    final int item = this.scrollOffset + child.itemCount;
                                    
                                    switch (child.actionCode) {
                                        case 0: {
                                            moveSelection(selected, item );
                                            
                                            break;
                                        }
                                        case 1: {
                                            Screens.hoverIndex = selected;
                                            break;
                                        }
                                        case 2: {
                                            // Action 2 needs two presses: the first moves the
                                            // selection to the item, a press on the already
                                            // selected item reports it through Screens.hoverIndex.
                                            if (selected == item ) {
                                                Screens.hoverIndex = item ;
                                            }
                                            else {
                                                moveSelection(selected, item);
                                            }

                                            break;
                                        }
                                        
                                        case 3: {
                                        	 moveSelection(selected, item);
                                             Screens.hoverIndex = item ;

                                            break;
                                        }
                                        
                                        case 4: {
                                            this.actionCode = -1;
                                            break;
                                        }
                                        case 5: {
                                            moveSelection(selected, selected - 1);
                                            break;
                                        }
                                        case 6: {
                                            moveSelection(selected, selected + 1);
                                            break;
                                        }
                                        // Actions 7 and 8 scroll the page without moving the
                                        // selection; 9 and 10 move the selection by one and scroll
                                        // along when there is room.
                                        case 7: {
                                            if (this.scrollOffset > 0) {
                                                --this.scrollOffset;
                                                if (this.currentNode != null) {
                                                    this.currentNode = this.currentNode.prev;
                                                }
                                            }
                                            break;
                                        }
                                        case 8: {
                                            if (this.scrollOffset < this.itemCount - this.pageSize) {
                                                ++this.scrollOffset;
                                                if (this.currentNode != null) {
                                                    this.currentNode = this.currentNode.next;
                                                }
                                            }
                                            break;
                                        }
                                        case 9: {
                                            moveSelection(selected, selected - 1);
                                            if (this.scrollOffset > 0) {
                                                --this.scrollOffset;
                                                if (this.currentNode != null) {
                                                    this.currentNode = this.currentNode.prev;
                                                }
                                            }
                                            break;
                                        }
                                        case 10: {
                                            moveSelection(selected, selected + 1);
                                            if (this.scrollOffset < this.itemCount - this.pageSize) {
                                                ++this.scrollOffset;
                                                if (this.currentNode != null) {
                                                    this.currentNode = this.currentNode.next;
                                                }
                                            }
                                            break;
                                        }
                                    }
                                    // Clearing the pointer here means the press is consumed and
                                    // will not hit again on later frames.
                                    setMousePosition(-1, -1);
                                    break;
                                }
                            }
                            leave = this.actionCode == -1;
                            break;
                        }
   
                        case 1:
                        case 2: {
                            if (!this.busy) {
                                // The labelled break skips the timeout check too, so
                                // cooldown-driven leaving waits until the delay has run out.
                                if (Widget.delayFrames > 0) {
                                    --Widget.delayFrames;
                                    break selection;
                                }
                                final int target = Screens.computeScrollTarget(this);
                                // Screens.computeScrollTarget is expected to have updated the slot
                                // value already; the comparison with the value read before the
                                // call only chooses the outcome code.
                                leave = Widget.cancelRequested;
                                if (Screens.cancelFlag) {
                                    this.actionCode = 6;
                                    this.resetOverlayChain();
                                }
                                else if (target > current) {
                                    this.actionCode = 5;
                                    this.resetOverlayChain();
                                }
                                else if (target < current) {
                                    this.actionCode = 4;
                                    this.resetOverlayChain();
                                }
                            }
                            break;
                        }
                    }
                }
                // When leave is set (an action-4 press in mode 0, cancelRequested in modes 1 and 2) or
                // cooldown has reached exactly 0, the widget moves to the next pending choice, or
                // else reports -1 and resets its overlay chain. A cooldown of -1 never counts
                // down, so that widget never times out. E.g. after activate(3), three updates take
                // the selection and the fourth times out.
                if (!leave && this.cooldown != 0) {
                    this.selectedIndex = Screens.hoverIndex;
                }
                else if (Screens.pendingChoices[0] >= 0) {
                    Screens.selectNext();
                }
                else {
                    this.actionCode = -1;
                    this.resetOverlayChain();
                }
            }
            switch (this.kind) {
                case 1: {
                    Screens.updateKind1(this);
                    break;
                }
                case 2: {
                    Screens.updateKind2(this);
                    break;
                }
 
                case 4: {
                    Screens.updateKind4(this);
                    break;
                }
                case 5: {
                    Screens.updateKind5(this);
                    break;
                }
                case 6: {
                    Screens.updateKind6(this);
                    break;
                }
                case 7: {
                    Screens.updateKind7(this);
                    break;
                }
                case 8: {
                    Screens.updateKind8(this);
                    break;
                }
                case 9: {
                    Screens.updateKind9(this);
                    break;
                }
                case 10: {
                    Screens.updateKind10(this);
                    break;
                }
                case 11: {
                    Screens.updateKind11(this);
                    break;
                }
                case 12:
                case 13: {
                    Screens.updateKind12(this);
                    break;
                }
                case 14: {
                    Screens.updateKind14(this);
                    break;
                }
                case 15: {
                    Screens.updateKind15(this);
                    break;
                }

                case 17: {
                    Screens.updateKind17(this);
                    break;
                }
     

                case 18: {
                    Screens.updateKind18(this);
                    break;
                }
 
                case 20: {
                    Screens.updateKind20(this);
                    break;
                }
                case 21: {
                    this.handleScrollArrows(true, 247, 20, 50, 60);
                    break;
                }
                case 22: {
                    Screens.updateKind22(this);
                    break;
                }
                
                case 23: {
                    Screens.updateKind23(this);
                    break;
                }
              
                case 25: {
                    Screens.updateKind25(this);
                    break;
                }
                case 26: {
                    Screens.updateKind26(this);
                    break;
                }
                case 27: {
                    Screens.updateKind27(this);
                    break;
                }
        
           
                case 32: {
                    Screens.updateKind32(this);
                    break;
                }
                case 33: {
                    Screens.updateKind33(this);
                    break;
                }
                case 34: {
                    Screens.updateKind34(this);
                    break;
                }
                case 35: {
                    Screens.updateKind35(this);
                    break;
                }
                case 36: {
                    Screens.updateKind36(this);
                    break;
                }
                case 37: {
                    Screens.updateKind37(this);
                    break;
                }
                case 38: {
                    Screens.updateKind38(this);
                    break;
                }
                case 40: {
                    Screens.updateKind40(this);
                    break;
                }
                case 41: {
                    Screens.updateKind41(this);
                    break;
                }
                case 42: {
                    Screens.updateKind42(this);
                    break;
                }
                case 43: {
                    Screens.updateKind43(this);
                    break;
                }
    
                case 46: {
                    Screens.updateKind46(this);
                    
                    break;
                }
                case 47: {
                    Screens.updateKind47(this);
                    break;
                }
                case 48: {
                    Screens.updateKind48(this);
                    break;
                }
                case 49: {
                    Screens.updateKind49(this);
                    break;
                }
   
                case 52: {
                    Screens.updateKind52(this);
                    break;
                }
                case 56: {
                    Screens.updateKind56(this);
                    break;
                }
                case 57: {
                    Screens.updateKind57(this);
                    break;
                }
                
                case 58: {
                	// Kind 58 is a grid: each cell is width by height and centred on x + j *
                	// width, y + i * height, and page rows map to items as j + (i + scrollOffset)
                	// * columns. E.g. 4 columns, scrollOffset 1, row 2, column 3 gives item 15.
                	// Clicking the selected cell reports it in selectedIndex; any other cell moves
                	// the selection to it.
                	Screens.gridState = 0;
                	int selected = Screens.slotValues[this.slot];
                 
                    final int x = this.bounds[0];
                    final int y = this.bounds[1];
                    final int width = this.bounds[2];
                    final int height = this.bounds[3];
                    final int columns = this.columns;
                    final int stripWidth = 45;
                    final int stripX = x + width * columns;
                    final int pageHeight = height * this.pageSize;
                  
                    // The arrow strip is 45 wide, placed just right of the grid, and spans the
                    // whole page height.
                    final int trackInput = Screens.trackInput(y + (pageHeight >> 1), stripX, y - (height >> 1), stripWidth, pageHeight);
                    for (int i = 0; i < this.pageSize; ++i) {
                        if (containsMouse(x - (width >> 1), y + i * height - (height >> 1), width * columns, height)) {
                            for (int j = 0; j < columns; ++j) {
                                if (containsMouse(x + j * width - (width >> 1), y + i * height - (height >> 1), width, height)) {
                                    final int item = j + (i + this.scrollOffset) * columns;
                                    if (selected == item) {
                                        this.selectedIndex = selected;
                                    }
                                    else {
                                        moveSelection(selected, item);
                                    }
                                    break;
                                }
                            }
                            break;
                        }
                    }
                    // A click that moved the selection, a click on the selected cell, or a leave
                    // hands control back through refreshInput; only when none happened do the
                    // arrows act.
                    if (this.actionCode != 5 && this.actionCode != 4) {
                        if (this.actionCode != -1 && this.selectedIndex < 0) {
                            if (trackInput == 2) {
                               
                                // Moving down goes one row, or to the last item when less than a
                                // row remains: itemCount 10, columns 4, selected 7 moves by 2 to
                                // 9. The page scrolls a row once the old selection sat on the last
                                // visible row, e.g. pageSize 4, scrollOffset 0, selected 13 (row
                                // 3).
                                if (this.itemCount - selected - 1 > 0 && this.itemCount > this.columns) {
                                    int step;
                                    if (this.itemCount - selected - 1 >= this.columns) {
                                        step = this.columns;
                                    }
                                    else {
                                        step = this.itemCount - selected - 1;
                                    }
                                    Screens.slotValues[this.slot] += step;
                                    if (this.firstNode != null) {
                                        for (int k = 0; k < step; ++k) {
                                            if (this.firstNode.next != null) {
                                                this.firstNode = this.firstNode.next;
                                            }
                                        }
                                    }
                                    if (selected / this.columns - this.scrollOffset >= this.pageSize - 1) {
                                        ++this.scrollOffset;
                                        if (this.currentNode != null) {
                                            for (int l = 0; l < this.columns; ++l) {
                                                if (this.currentNode.next != null) {
                                                    this.currentNode = this.currentNode.next;
                                                }
                                            }
                                        }
                                    }
                                    this.actionCode = 5;
                                    this.resetOverlayChain();
                                    this.refreshInput();
                                }
                            }
                            else if (trackInput == 0 && selected >= this.columns) {
                                Screens.slotValues[this.slot] -= this.columns;
                                if (this.firstNode != null) {
                                    for (int k = 0; k < this.columns; ++k) {
                                        if (this.firstNode.prev != null) {
                                            this.firstNode = this.firstNode.prev;
                                        }
                                    }
                                }
                                if (selected / this.columns <= this.scrollOffset) {
                                    --this.scrollOffset;
                                    if (this.currentNode != null) {
                                        for (int l = 0; l < this.columns; ++l) {
                                            if (this.currentNode.prev != null) {
                                                this.currentNode = this.currentNode.prev;
                                            }
                                        }
                                    }
                                }
                                this.actionCode = 4;
                                this.resetOverlayChain();
                                this.refreshInput();
                            }
                        }
                        else {
                            this.refreshInput();
                        }
                    }
                    else {
                        this.refreshInput();
                    }
                    break;
                }
                
                case 60: {
                    Screens.updateKind60(this);
                    break;
                }

                // The first update opens the engine menu; once it is open the widget reports -1
                // and hides, which also returns control to its parent.
                case 61: {
                    if (!engine.menuOpen) {
                       engine.openMenu();
                    
                    }
                    else {
                        this.actionCode = -1;
                        this.hide();
                    }
                    break;
                }
             
                case 62: {
                    Screens.updateKind62(this);
                    break;
                }
                case 63: {
                    Screens.updateKind63(this);
                    break;
                }
            }
            // Attachments update after this widget's own logic, so they see the selection it set
            // this frame.
            for (int i = 0; i < this.attachmentCount; ++i) {
                this.attachments[i].update();
            }
            if (this.overlay != null ) {
                final Widget overlay = this.overlay;
                // After each resetOverlayChain the overlay stays hidden for 11 updates and is
                // shown from the 12th, as idleFrames climbs from 0 past 10.
                if (overlay.idleFrames <= 10) {
                    ++overlay.idleFrames;
                    overlay.visible = false;
                }
                else {
                    overlay.visible = true;
                }
            }
             
            if (Widget.pendingReset) {
                Widget.pendingReset = false;
                Widget.confirmed = false;
                Widget.cancelRequested = false;
            }
        }
        else {
            this.panels[this.activeChildIndex].update();
        }
        // Counting down after the check means the update that reaches 0 is followed by one in
        // which cooldown is 0 and the leave path runs.
        if (this.cooldown > 0) {
            --this.cooldown;
        }
    }

/**
 * Edges are excluded and zero-size areas never match, so the -1 no-pointer position misses every
 * area that starts at -1 or beyond.
 */
private static boolean containsMouse(final int x, final int y, final int width, final int height) {
        return width > 0 && height > 0 && Widget.mouseX > x && Widget.mouseX < x + width && Widget.mouseY > y && Widget.mouseY < y + height;
    }

    /**
     * Applies the pending command to this widget and the shared state; unknown types are ignored
     * and the command fields stay as they are.
     */
    final void applyCommand() {
        switch (Widget.commandType) {
            case 0: {
                Widget.delayFrames += Widget.commandValue;
                break;
            }
            case 1: {
                // Sets the selection directly, without clamping, and walks firstNode by the
                // difference, reporting 5 or 4 as moveSelection does. E.g. a slot value of 2 and
                // commandValue 5 step three nodes forward.
                if (this.slot >= 0) {
                    final int delta = Widget.commandValue - Screens.slotValues[this.slot];
                    Screens.slotValues[this.slot] = Widget.commandValue;
                    if (delta > 0) {
                        this.actionCode = 5;
                        if (this.firstNode != null) {
                            for (int i = 0; i < delta; ++i) {
                                this.firstNode = this.firstNode.next;
                            }
                        }
                    }
                    else if (delta < 0) {
                        this.actionCode = 4;
                        final int abs = Math.abs(delta);
                        if (this.firstNode != null) {
                            for (int j = 0; j < abs; ++j) {
                                this.firstNode = this.firstNode.prev;
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                Widget.confirmed = true;
                break;
            }
            case 3: {
                Widget.cancelRequested = true;
                break;
            }
            case 4: {
                // Zeroes the selection without walking firstNode, so the node pointer keeps its
                // position.
                if (this.slot >= 0) {
                    Screens.slotValues[this.slot] = 0;
                }
                break;
            }
            case 5: {
                Widget.mode = (byte)Widget.commandValue;
                break;
            }
        }
    }


    /**
     * Recycles each hit area back onto the pool and clears its slot, then resets the count so
     * addChild starts from 0.
     */
    final void clearChildren() {
        for (int i = 0; i < this.childCount; ++i) {
            if (this.children != null && this.children[i] != null) {
                this.children[i].recycle();
                this.children[i] = null;
            }
        }
        this.childCount = 0;
    }

    /**
     * Two slots; a third attach overruns the array.
     */
    private void attach(final Widget widget) {
        this.attachments[this.attachmentCount] = widget;
        ++this.attachmentCount;
    }

    /**
     * Sets only the index, not parent, so hit areas are not linked back to this widget.
     */
    private void addChild(final Widget widget) {
        this.children[this.childCount] = widget;
        widget.indexInParent = this.childCount;
        ++this.childCount;
    }

    /**
     * Drops the references without recycling; attached widgets are also panels (or panels of
     * panels) and are recycled through that path.
     */
    final void clearAttachments() {
        for (int i = 0; i < this.attachmentCount; ++i) {
            this.attachments[i] = null;
        }
        this.attachmentCount = 0;
    }
 
    // a hit area: a visible kind-64 widget carrying the action it triggers and the item it stands for
    private void setupItem(final int x, final int y, final int width, final int height, final int actionCode, final int item) {
        // setKind(64) resets actionCode and itemCount to 0 and zeroes the slot value, so the
        // action and item index must be stored after it.
        this.initialize(64, x, y, width, height, true);
        this.actionCode = actionCode;
        this.itemCount = item;
    }
    
    /**
     * Does not reset kind, slot, scroll fields or children; recycle follows with clearChildren and
     * setKind resets the rest on reuse. Dropping bounds and extras means setBounds and allocExtras
     * allocate fresh arrays next time.
     */
    final void clearState() {
        this.extraCount = 0;
        this.panelCount = 0;
        this.stateData = null;
        
        this.parent = null;
        this.firstNode = null;
        this.currentNode = null;
        this.image = null;
        this.clearAttachments();
   
        this.bounds = null;
        this.extras = null;
    }

    /**
     * Returns control to the parent first, then hides; draw still visits a hidden widget's visible
     * panels.
     */
    final void hide() {
        this.refreshInput();
        this.visible = false;
    }
   

    /**
     * Zeroes the timers on this widget and every overlay down the chain, so a selection change
     * hides the overlay again for the next 11 updates.
     */
    private void resetOverlayChain() {
    	Widget widget = this;
             
        for (;;) {
            widget.scrollDelta = 0;
            widget.idleFrames = 0;
            if (widget.overlay == null )
                break;
                widget = widget.overlay;
        }
    }
}
