package com.google.firebase.database;

/**
 * Stand-in for the realtime database's class-mapping annotation (outside code): marks, does
 * nothing.
 */
public @interface IgnoreExtraProperties {
}
