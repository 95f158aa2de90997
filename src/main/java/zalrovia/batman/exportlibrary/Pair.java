package zalrovia.batman.exportlibrary;

/**
 * Two values carried together, as the QR mappers return an index with what was read at it.
 */
public class Pair<A, B> {
    public A item1;
    public B item2;

    public Pair(A item1, B item2) {
        this.item1 = item1;
        this.item2 = item2;
    }
}
