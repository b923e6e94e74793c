package s;

/**
 * Stand-in for the realtime database's value listener: b gets the data, a the failure.
 */
public interface n_2 {
    void b(a_2 snapshot);

    void a(b_2 error);
}
