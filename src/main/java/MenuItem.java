/**
 * A node of a doubly linked list. A list is a head node whose next is its first item.
 */
final class MenuItem {
    MenuItem next;
    MenuItem prev;
    int id;

    MenuItem(final int id) {
        this.id = id;
    }

    /**
     * The nodes from this one to the end.
     */
    final int size() {
        int n = 0;
        // Counts this node too: a head with three items gives 4, which is why Screens.size starts
        // from head.next.
        for (MenuItem node = this; node != null; node = node.next) {
            ++n;
        }
        return n;
    }

    /**
     * The node with that id after this one, or null.
     */
    final MenuItem find(final int id) {
        // Starts after this node, so on a head it never matches the head's own id.
        for (MenuItem node = this.next; node != null; node = node.next) {
            if (node.id == id) {
                return node;
            }
        }
        return null;
    }

    /**
     * Links a new node with that id after this one and returns it.
     */
    final MenuItem append(final int id) {
        final MenuItem node = new MenuItem(id);
        node.prev = this;
        // Overwrites next, so the nodes that followed this one drop out of the list.
        this.next = node;
        return node;
    }
}
