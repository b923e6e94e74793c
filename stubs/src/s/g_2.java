package s;

/**
 * Stand-in for the realtime database's class-mapping annotation (outside code): marks, does
 * nothing.
 */
public @interface g_2 {
}
