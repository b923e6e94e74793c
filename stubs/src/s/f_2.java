package s;

/**
 * Stand-in for the realtime database client (a server not to be had here). Its data is a JSON
 * tree read from the file that the system property "firebase.data" names; a reference's path is
 * the URL's path after its host.
 */
public class f_2 {
    private static f_2 instance;

    public static f_2 b() {
        if (instance == null) {
            instance = new f_2();
        }
        return instance;
    }

    public d_2 e(String url) {
        int slash = url.indexOf('/', url.indexOf("//") + 2);
        return new d_2(slash < 0 ? "" : url.substring(slash + 1));
    }
}
