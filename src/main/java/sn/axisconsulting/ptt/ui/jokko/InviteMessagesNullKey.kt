/*
 * Key selector that ignores its item and always returns null.
 */
package sn.axisconsulting.ptt.ui.jokko

internal object InviteMessagesNullKey : (Any?) -> Any? {
    override fun invoke(
        item: Any?,
    ): Any? = null
}
