package app.center.event

/**
 * Game start and end marks for the recommend timer: 1 and 3 start, 2 and 4 finish.
 */
class CountEvent(val count: Int)
