/*
 * Checks FPMidp's string arithmetic through helpers that take their operands in reading order,
 * value2 op value1, and pass them to setValues entry first, as CalcCanvas does. The cases cover
 * signs, shortened long results, operands and results too long for the display coming back as E,
 * malformed input, and a comma decimal mark.
 */
package norvorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * FPMidp as CalcCanvas calls it: setValues(entry, first operand), then value2 op value1.
 */
public class FPMidpTest
{
    /**
     * JUnit makes a new instance for each test, so the comma mark set in commaDecimalMark does not
     * carry into the other tests.
     */
    private final FPMidp f = new FPMidp();

    /**
     * add("12", "3") calls setValues("3", "12") and gives 12+3 = 15; order matters for sub and
     * div, e.g. sub("0.5", "0.7") gives -0.2.
     */
    private String add(String value2, String value1) { f.setValues(value1, value2); return f.addition(); }
    private String sub(String value2, String value1) { f.setValues(value1, value2); return f.subtraction(); }
    private String mul(String value2, String value1) { f.setValues(value1, value2); return f.multiplication(); }
    private String div(String value2, String value1) { f.setValues(value1, value2); return f.division(); }

    @Test
    public void signsAndSmallResults()
    {
        assertEquals("15", add("12", "3"));
        assertEquals("0.01", add("0.005", "0.005"));
        assertEquals("-0.01", sub("0.001", "0.011"));
        assertEquals("-0.2", sub("0.5", "0.7"));
        assertEquals("-0.0005", mul("-0.05", "0.01"));
        assertEquals("2.25", mul("1.5", "1.5"));
        assertEquals("-0.25", div("-1", "4"));
        assertEquals("-33.333333", div("-100", "3"));
        assertEquals("-0.0025", div("-1", "400"));
        assertEquals("-1", div("-5", "5"));
        // Long quotients are shortened: 1/3 shows 0.33333333, and -100/3 shows -33.333333.
        assertEquals("0.33333333", div("1", "3"));
        assertEquals("0", mul("5", "0"));
        assertEquals("0", div("0", "5"));
        // A nine-digit whole result such as 100000000 is still returned, while the ten- and
        // eleven-digit operands below give E.
        assertEquals("100000000", div("100000000", "1"));
        assertEquals("100000000", add("99999999.5", "0.5"));
    }

    @Test
    public void errorsGiveE()
    {
        assertEquals("E", div("5", "0"));
        assertEquals("E", add("12345678901", "0"));
        assertEquals("E", add("9999999999", "1.5"));
        assertEquals("E", mul("1234567890", "1.2345678"));
        assertEquals("E", div("9999999999", "1.5"));
        // A number with two decimal marks gives E, in either operand.
        assertEquals("E", add("1.2.3", "1"));
        assertEquals("E", add("1", "1.2.3"));
    }

    @Test
    public void commaDecimalMark()
    {
        // A character that is not accepted as the decimal mark makes setDecimalMark return false.
        assertFalse(f.setDecimalMark(';'));
        assertTrue(f.setDecimalMark(','));
        assertEquals("3,75", add("1,5", "2,25"));
        // With the comma mark, a whole result such as 3 carries no trailing mark.
        assertEquals("3", add("1,5", "1,5"));
        assertEquals("0,25", div("1", "4"));
    }
}
