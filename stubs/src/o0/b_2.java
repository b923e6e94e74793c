package o0;

/**
 * Stand-in for the rating-dialog library's feedback listener: a gets the text the user submits.
 */
public interface b_2 {
    void a(String text);
}
