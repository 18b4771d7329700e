/*
 * Turns a per-item content-type function into a lookup by index; results may be null.
 */
package sn.axisconsulting.ptt.ui.jokko

internal class InviteMessagesContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? =
        contentType(items[index])
}
