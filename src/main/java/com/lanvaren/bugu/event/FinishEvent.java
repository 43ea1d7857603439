/*
 * Marker class with no fields, so an instance carries no data beyond its type.
 */
package com.lanvaren.bugu.event;

public class FinishEvent {
}
