/*
 * Reports whether the attribute under ATTRIBUTE equals "weak".
 */
package sn.axisconsulting.ptt.session

 object NetMark {
     const val ATTRIBUTE = ""

     fun isWeak(attributes: Map<String, String>): Boolean = attributes[ATTRIBUTE] == "weak"
}
