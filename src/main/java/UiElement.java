/**
 * Layout constants of the 640×360 screen and the 140,40 360×240 box the screens use.
 */
interface UiElement {
    /** Kind 57's bar, 140 wide at x 250, under the box. */
    int BACK_BUTTON_Y = 290;
    int BACK_BUTTON_H = 36;
    /** Kinds 22 and 23 from y 70. */
    int PANEL_HEIGHT = 160;
    /** Kind 33's two step buttons fill its top 80 pixels. */
    int TOP_MARGIN = 80;
    /** Kind 41's row panel. */
    int ROW_Y = 45;
    int ROW_HEIGHT = 45;
    /** Kind 42's message box. */
    int BOX_Y = 130;
    int BOX_HEIGHT = 100;
    /** Kind 48 fits four rows of twice this below top + 40 inside 240. */
    int ITEM_SPACING = 24;
    /** Entry indexes: kind 6's nodes and kind 9's tabs. */
    int[] ENTRIES = {0, 1, 2, 3, 4};
    /** Kind 6's node centres from its header panel's corner, in the box below the header. */
    int[] OFFSET_X = {40, 110, 180, 250, 320};
    int[] OFFSET_Y = {115, 155, 115, 155, 115};
    /** Centres of kind 34's 100×70 buttons. */
    int[] POS_X = {255, 385, 255, 385, 320};
    int[] POS_Y = {80, 80, 155, 155, 225};
}
