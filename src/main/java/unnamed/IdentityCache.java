/*
 * Fixed-size chained hash table that maps keys to values by reference rather than equals(). The
 * table never grows, and entries are never removed.
 */
package unnamed;

//按对象引用查找的缓存，桶下标由identityHashCode计算
public class IdentityCache<K, V> {

    private final int mask;
    private final Node<K, V>[] table;

    public IdentityCache() {
        this(1024);
    }

    @SuppressWarnings("unchecked")
    public IdentityCache(int size) {
        // Size should be a power of two so the mask keeps only the low bits; the default 1024
        // gives a mask of 1023.
        mask = size - 1;
        table = new Node[size];
    }

    public final V get(K key) {
        int code = System.identityHashCode(key);
        int hash = code & mask;
        Node<K, V> m;

        for(m = table[hash]; m != null; m = m.next) {
            if (key == m.key) {
                return m.value;
            }
        }

        return null;
    }

    /**
     * Returns true only when an existing key's value was replaced, and false when a new entry was
     * added.
     */
    public boolean put(K key, V value) {
        boolean contain = false;

        int code = System.identityHashCode(key);
        int hash = code & mask;

        for (Node<K, V> m = table[hash]; m != null; m = m.next) {
            if (key == m.key) {
                m.value = value;
                return true;
            }
        }

        // New entries go at the head of the bucket's chain.
        Node<K, V> m = new Node<K, V>(key, value, code, table[hash]);
        table[hash] = m;


        return contain;
    }

    protected final static class Node<K, V> {
        public final K key;
        public V value;
        public final Node<K, V> next;

        public Node(K key, V value, int hash, Node<K, V> next) {
            this.key = key;
            this.value = value;
            this.next = next;
        }
    }
}
