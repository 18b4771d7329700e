package kotlin.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class UnsignedParseTest {
    @Test
    fun parsesGoodNumbersAndRejectsOverflowAndBadText() {
        assertEquals(4294967295u, "4294967295".b())
        assertEquals(18446744073709551615uL, "+18446744073709551615".d())
        assertEquals(255.toUByte(), "255".a())
        assertEquals(65535.toUShort(), "65535".f())
        assertNull("4294967296".c())
        assertNull("18446744073709551616".e())
        assertThrows(NumberFormatException::class.java) { "256".a() }
        assertThrows(NumberFormatException::class.java) { "65536".f() }
        assertThrows(NumberFormatException::class.java) { "-1".b() }
        assertThrows(NumberFormatException::class.java) { "12a".d() }
        assertNull("+".c())
        assertNull("".e())
    }
}
