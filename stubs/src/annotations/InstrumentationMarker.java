package annotations;

/**
 * Stand-in for the instrumentation tool's marker annotation (outside code): marks, does nothing.
 */
public @interface InstrumentationMarker {
}
