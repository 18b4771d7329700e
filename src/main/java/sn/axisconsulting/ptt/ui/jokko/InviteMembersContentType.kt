/*
 * Turns a per-item content-type function into a lookup by index over members; it may return null.
 */
package sn.axisconsulting.ptt.ui.jokko

internal class InviteMembersContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? =
        contentType(items[index])
}
