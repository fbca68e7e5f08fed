/**
 * One record of Screens.entries: a level for each UiElement.ENTRIES item (negative when not
 * open) and the head of the record's list of items.
 */
final class Entry {
    final int[] levels;
    /**
     * Id -1; its next is the record's first item, null when the record has none.
     */
    final MenuItem firstItem = new MenuItem(-1);

    Entry(final int[] levels) {
        this.levels = levels;
    }
}
