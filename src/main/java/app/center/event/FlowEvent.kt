/*
 * A class with no fields, whose only meaning lies in its type.
 */
package app.center.event

class FlowEvent
