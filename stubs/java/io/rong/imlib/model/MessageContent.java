// Stand-in for the IM client's message content base type.
package io.rong.imlib.model;

public abstract class MessageContent {
}
