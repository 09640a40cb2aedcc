/*
 * Performs decimal arithmetic on numeric strings by turning both operands into longs scaled to a
 * shared count of decimals. A caller sets the two strings with setValues and then calls one
 * operation. Each operation runs formatNums, combines the longs as value2 op value1, puts the
 * decimal mark back into the digits and passes the text through formatResponse, with failures
 * returned as the string E. sRes is cleared by setValues and init but not by the operations, so
 * each operation needs a fresh setValues call first.
 */
package norvorio;

public class FPMidp
{
    private String value1 = new String();
    private String value2 = new String();
    private long lVal1;
    private String sRes = new String();
    private long lRes;
    private long lVal2;
    private int iDivider;
    private int iDiv1;
    private int iDiv2;
    private String sDecimalMark = new String();

    private void init()
    {
      sRes = "";
      lRes = 0;
      value1 = "";
      value2 = "";
      lVal1 = 0;
      lVal2 = 0;
      iDivider = 0;
      sDecimalMark = ".";
    }

    public FPMidp()
    {
            init();
    }

    public FPMidp(String num1, String num2)
    {
        init();
        value1 = num1;
        value2 = num2;
    }

    public void setValues(String num1, String num2)
    {
        iDiv1 = 0;
        iDiv2 = 0;
        value1 = num1;
        value2 = num2;
        sRes = "";
        lVal2 = 0;
    }

    public String subtraction()
    {
    if ( !formatNums() ) return "E";
        lRes = lVal2 - lVal1;
        if ( lRes < 0 ) sRes = "-";
        String apu = Long.toString(Math.abs(lRes));

        // j is the count of integer digits: value2 2.25 minus value1 1.5 gives 225 - 150 = 75 with
        // iDivider 2, so j is 0 and the text becomes 0.75.
        int j = ( apu.length() ) - iDivider;
        if ( iDivider > 0 ) // there are decimals
        {
            if ( j < 0 ) // Adding zeroes, means that result is decimal
            {
            sRes += "0" + sDecimalMark;

                for ( int l = 0; l < ( j * -1 ); l++ )
                {
                    sRes += "0";
                }
                sRes += apu;
            } else {
            sRes += apu.substring(0, (apu.length() - iDivider));

            if ( sRes.length() == 0 ) sRes += "0";
            sRes += sDecimalMark;
            sRes += apu.substring((apu.length() - iDivider), apu.length());
            }
        } else {
            sRes += apu.substring(0, (apu.length() - iDivider));

            if ( sRes.length() == 0 ) sRes += "0";
            if ( iDivider > 0 )
            {
                sRes += sDecimalMark;
                sRes += apu.substring((apu.length() - iDivider), apu.length());
            }
        }
        return formatResponse(sRes);
    }

    public String division()
    {
        if ( !formatNums() ) return "E";
        // value1, the second operand typed, is the divisor.
        if ( lVal1 == 0 ) return "E";
            if ( lVal2 == lVal1 ) return "1";

        // Scales by 10^9 before dividing, keeping nine decimals. For 1/4: 10^9/4 = 250000000,
        // intDigits 0, result "0.25" after trimming.
        if ( ( lVal2 * 1000000000 ) / 1000000000 != lVal2 ) return "E";
        long lapu = ( lVal2 * 1000000000 ) / lVal1;
        String sapu = Long.toString(lapu);
        // intDigits counts the quotient's integer digits, not counting a minus sign.
        int intDigits = sapu.length() - 9;
        if ( sapu.charAt(0) == '-' ) intDigits --;

        if ( intDigits >= 0 )
        {
        // For a negative quotient below one the prefix is only the minus: -1/4 gives -.250000000,
        // which formatResponse turns into -0.25.
        sRes += sapu.substring(0, (sapu.length() - 9 ));

            if ( sRes.length() == 0 ) sRes += "0";
            sRes += sDecimalMark;
            sRes += sapu.substring(sapu.length() - 9, sapu.length());
        }
        else
        {
            // 1/40 gives 25000000, so intDigits is -1 and one zero is inserted: 0.025000000, which
            // formatResponse trims to 0.025.
            intDigits *= -1;
            if ( sapu.charAt(0) == '-' ) sRes += "-";
            sRes += "0" + sDecimalMark;

            for ( int i = 0; i < intDigits; i++ )
            {
                sRes += "0";
            }
            if ( sapu.charAt(0) == '-' ) sRes += sapu.substring(1, sapu.length());
            else sRes += sapu;
        }
        return formatResponse(sRes);
    }

    public String multiplication()
    {
        if ( !formatNums() ) return "E";
        // A zero operand returns 0 before the overflow test, which divides by lVal1.
        if ( lVal2 == 0 || lVal1 == 0 ) return "0";
            lRes = lVal2 * lVal1;
            // Dividing back detects a product that wrapped past the long range.
            if ( lRes / lVal1 != lVal2 ) return "E";
            if ( lRes < 0 ) sRes = "-";
            String apu = Long.toString(Math.abs(lRes));
            int j = 0;

        // Both factors carry iDivider decimals, so the product carries twice as many: 0.5 * 0.5 is
        // 25 with j 2, giving 0.25, and 0.1 * 0.1 is 1 with k -1, giving 0.01.
        if ( iDivider > 0 ) j = iDivider*2;

        int k = (apu.length()) - j;
        if ( k < 0 )
        {
            k *= -1;
            sRes += "0" + sDecimalMark;

            for ( int l = 0; l < k; l++ )
            {
                sRes += "0";
            }
            sRes += apu;
        } else 
        {
            sRes += apu.substring(0, (apu.length() - j));

            if ( sRes.length() == 0 ) sRes += "0";
            if ( j > 0 )
            {
                sRes += sDecimalMark;
                sRes += apu.substring((apu.length() - j), apu.length());
            }
        }
        return formatResponse(sRes);
    }

    public String addition()
    {
        if ( !formatNums() ) return "E";
        lRes = (lVal1 + lVal2);
        if ( lRes < 0 ) sRes = "-";
        String apu = Long.toString(Math.abs(lRes));

        int j = ( apu.length() ) - iDivider;
        if ( iDivider > 0 )
        {
            // When the sum has fewer digits than iDivider, zeros fill the gap after the mark: 0.01
            // + 0.02 is 3 with j -1, giving 0.03.
            if ( j < 0 )
            {
            sRes += "0" + sDecimalMark;

                for ( int l = 0; l < ( j * -1 ); l++ )
                {
                    sRes += "0";
                }
                sRes += apu;
            } else {
            sRes += apu.substring(0, (apu.length() - iDivider));

            if ( sRes.length() == 0 ) sRes += "0";
            sRes += sDecimalMark;
            sRes += apu.substring((apu.length() - iDivider), apu.length());
            }
        } else {
            sRes += apu.substring(0, (apu.length() - iDivider));

            if ( sRes.length() == 0 ) sRes += "0";
            if ( iDivider > 0 )
            {
                sRes += sDecimalMark;
                sRes += apu.substring((apu.length() - iDivider), apu.length());
            }
        }
        return formatResponse(sRes);
    }

    /**
     * Returns "E" for results whose integer part is longer than 10 characters; decimal results are
     * cut to 10, then a trailing mark, or else trailing zeros after the mark, are removed.
     */
    private String formatResponse(String s)
    {
        int markIndex = s.indexOf(sDecimalMark);
        // Errors
        if ( markIndex == -1 )
        {
            if ( s.length() > 10 ) return "E";
        }
        else
        {

            if ( markIndex > 10 ) return "E";
            if ( s.length() > 10 ) { s = s.substring(0, 10); }
        }

        if ( s.indexOf(sDecimalMark) != -1 )
        {
            // A cut that leaves the mark last returns at once: 123456789.56 is cut to 123456789.
            // and returned as 123456789.
            if ( s.charAt(s.length()-1) == sDecimalMark.charAt(0) ) return s.substring( 0, s.length() - 1 );
            int apu = 0;
            for ( int i = s.length()-1; i > -1 && s.charAt(i) == '0'; i-- )
            {
                apu ++;
            }
            // Supplies the zero that division leaves out before the mark for negative quotients,
            // as in -.25 to -0.25; the trailing-zero count still holds because it was taken from
            // the end.
            if( s.charAt(0) == '-' && s.charAt( 1 ) == sDecimalMark.charAt(0) ) s = "-0" + s.substring( 1, s.length() );
            String papu = s.substring(0, s.length() - apu);
            if( papu.charAt(papu.length()-1) == sDecimalMark.charAt(0) ) return papu.substring(0, papu.length()-1 );

            return papu;
        }
        else
          return s;
      }

    private boolean formatNums()
    {
        value1 = value1.trim();
        value2 = value2.trim();
        long apu = 0;
        long apu2 = 0;

        if ( checkValidity(value1) == false || checkValidity(value2) == false ) return false;

        String[] p = new String[3];
        p[0] = value1;
        if ( joinNumber(p) )
        {
            lVal1 = Long.parseLong(p[1]);
            apu = Long.parseLong(p[2]);
        }
        p[0] = value2;
        if ( joinNumber(p) )
        {
            lVal2 = Long.parseLong(p[1]);
            apu2 = Long.parseLong(p[2]);
        } else { return false; }

        // Scaling by 10 per missing decimal aligns both values: value1 1.5 and value2 2.25 parse
        // to 15 and 225, tmp is -1, so lVal1 becomes 150 and iDivider 2.
        long tmp = apu - apu2;

        iDiv1 = (int)apu;
        iDiv2 = (int)apu2;

        if (tmp > 0)
        {   // the value1 has more decimals
            for (int j = 0; j < tmp ; j++)
            { lVal2 *= 10; }
            iDivider = (int)apu;
        }
        else if (tmp < 0)
        { // the value2 has more decimals
            tmp *= -1;
            for (int j = 0; j < tmp ; j++)
            { lVal1 *= 10; }
            iDivider = (int)apu2;
        }
        else
        { // they have equal number of decimals
            iDivider = (int)apu2;
        }
        return true;
    }

    /**
     * Reads the text in p[0] and writes back p[1], the number as a scaled integer without its
     * mark, and p[2], its count of decimals; the only return is true.
     */
    private boolean joinNumber(String[] p)
    {
        long apu = 0;
        long d = 0;
        boolean negaatio = false;
        boolean neg = false;
        int j;

        if ( ( j = p[0].indexOf(sDecimalMark) ) != -1 )
        {
            // neg is read from the text, so -0.5 still yields -5 even though its integer part
            // parses to 0.
            if ( p[0].charAt(0) == '-' ) neg = true;
            apu = Long.parseLong(p[0].substring( 0, j ));

            if ( apu == 0 && p[0].charAt(0) == '-' ) negaatio = true;
            d = p[0].length() - j - 1;
            for ( int i = 0; i < d; i++ ) apu *= 10;
            if( p[0].length() - 1 != j )
            {
                // The fraction is subtracted under a leading minus so it shares the integer part's
                // sign: -1.25 gives -100 - 25 = -125 with 2 decimals.
                if ( neg )
                {
                    apu -= Long.parseLong( p[0].substring( j+1, p[0].length() ) );
                }
                else
                {
                    apu += Long.parseLong( p[0].substring( j+1, p[0].length() ) );
                }
            }
        }
        else
        {
            apu = Long.parseLong(p[0]);
            d = 0;
        }

        p[2] = Long.toString(d);

        // "-0" parses to 0, so a negative integer part of zero loses its sign;
        // a positive result for such a number gets the minus sign back here
        if ( negaatio && apu > 0 )
        {
            p[1] = "-" + Long.toString(apu);
        } else p[1] = Long.toString(apu);
        return true;
    }

    private boolean checkValidity(String num)
    {
        int i = 0;
        // Returns false only for a second decimal mark; any other text passes and is left to
        // Long.parseLong in joinNumber.
        if ( ( i = num.indexOf(sDecimalMark) ) != -1 )
            if ( num.indexOf(sDecimalMark, i+1) != -1 )
                return false;
            return true;
    }

    public boolean setDecimalMark( char c )
    {
        // Accepts only a comma or a period and returns false otherwise, leaving the mark
        // unchanged; inputs and results use this mark, so callers must build their strings with
        // the same character.
        if ( c != ',' && c != '.' ) return false;
        sDecimalMark = sDecimalMark.replace(sDecimalMark.charAt(0), c);
        return true;
    }
}
