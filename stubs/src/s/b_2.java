package s;

/**
 * Stand-in for the realtime database's error: g() gives it as a Throwable.
 */
public class b_2 {
    private final Throwable cause;

    b_2(Throwable cause) {
        this.cause = cause;
    }

    public Throwable g() {
        return cause;
    }
}
