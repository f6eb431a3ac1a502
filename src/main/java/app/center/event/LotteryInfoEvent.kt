/*
 * Wraps nullable ticket and point counts, so either may be absent.
 */
package app.center.event

/**
 * The player's lottery tickets and total points.
 */
class LotteryInfoEvent(val data: Data) {
    class Data(val draw_lottery_tickets: Int?, val total_points: Int?)
}
