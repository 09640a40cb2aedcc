/*
 * Runs a two-operand calculator on a small canvas, holding every value as a display string plus a
 * character count. Digit and star keys append through addNumber. The first pound press moves the
 * typed entry into the first operand, and later presses cycle the operator. Once a second entry
 * exists, pound hands both strings to FPMidp through calculate, and the result becomes the new
 * entry. While browse is true the operator is still being chosen, and paint redraws the whole
 * screen from these fields after each handled key.
 */
import norvorio.FPMidp;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class CalcCanvas extends Canvas
{
    /**
     * Indexed by operator: 0 means none, and 1 to 4 are add, subtract, multiply and divide,
     * matching the cases in calculate.
     */
    String[] OPERATORS = {"", "+", "-", "*", "/"};
    private boolean memory;
    private Settings settings = null;
    private Image imageM = null;
    private boolean browse = false;
    private char cDecimal = '.';
    /**
     * digits counts the characters of number, including a leading minus and the decimal mark, and
     * paint uses it to right-align; digits2 does the same for number2.
     */
    private int digits = 0;
    private int digits2 = 0;
    private boolean erase = false;
    private FPMidp f = new FPMidp();
    /**
     * Memory slot written by MS and copied back by MR; only the memory flag decides whether paint
     * shows the M icon.
     */
    private int digits3 = 0;
    private String number3 = "";
    private boolean decimal3 = false;

    private final int CLEAR = 0;
    private final int ASNW = 1;
    private final int OPERATOR = 2;
    private int STAGE = CLEAR;

    private static Display display;
    private static Backable goBack;
    private int prevOperator = 0;
    /**
     * number is the entry being typed or the last result, and number2 is the first operand kept
     * while an operator is pending; an error result is the single character E.
     */
    private String number = "";
 	private String number2 = "";
    private int operator = 0;
    private boolean decimal = false;
    private boolean decimal2 = false;
    private int y = 0;
    private int x = 0;
    private String value = new String();
    
    public CalcCanvas()
    {
        try
        {  
            imageM = Image.createImage("images/mem.png");
        }
        catch (IOException e ) {}
        settings = new Settings();
    }
   
    public void show(Display disp, Backable goBack) 
    {
        this.display = disp;
        this.goBack = goBack;
        disp.setCurrent(this);
    }    
             
    protected void paint(Graphics g)
    {
        erase = false;
        g.setColor(255, 255, 255);
        g.fillRect(0, 0, 101, 64);
        g.setColor(0, 0, 0);
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD,
                               Font.SIZE_SMALL));
        g.drawString("CalcM50         v0.7", 0, 11, 0);
        if (memory && imageM != null ) g.drawImage(imageM, 54,1, Graphics.TOP | Graphics.LEFT );        
        g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN,
                               Font.SIZE_SMALL));        
        g.drawString("MS", 32, 65, 0);
        g.drawString("MR", 54, 65, 0);
        g.setFont(Font.getDefaultFont());
        g.drawString("Exit", 0, 65 ,  0);
        g.drawString("Menu", 74, 65 ,  0);
        if ( browse )
        {
            g.drawString(OPERATORS[operator], 94, 50, 0);
            // Each character is taken as 6 pixels wide so the last one lands at x 94: a
            // 3-character entry starts at 94 - 2*6 = 82.
            g.drawString(number2, 94 - ( digits2 - 1 ) * 6, 37, 0);
        }
        else if ( operator > 0 ) 
        {
            g.drawString(number2, 94 - ( digits2 - 1 ) * 6, 24, 0);
            g.drawString(OPERATORS[operator], 94, 37, 0);
            if ( digits > 0 ) g.drawString(number, 94 - ( digits - 1 ) * 6, 50, 0);
            else g.drawString("0", 94, 50, 0);
        }
        else if ( digits > 0 ) g.drawString(number, 94 - ( digits - 1 ) * 6, 50, 0);
		else g.drawString("0", 94, 50, 0);
    }

    protected void keyRepeated(int keyCode)
    {
        // Holding key -11 clears both operands, the operator and browse mode, while a single press
        // of the same key toggles the sign in keyPressed.
        if( keyCode == -11) {
                operator = 0; browse = false;
     		    number = "";
     		    number2 = "";
     		    decimal = false;
     		    decimal2 = false;
     		    digits = 0;
     		    digits2 = 0;
                repaint();
        }
    }


    protected void keyPressed(int keyCode)
    { // 35 = #
        value = (new Integer(keyCode)).toString();
        switch (keyCode)
        {
            case KEY_NUM0:
            addNumber("0");
            break;
            case KEY_NUM1:
            addNumber("1");
            break;
            case KEY_NUM2:
            addNumber("2");
            break;
            case KEY_NUM3:
            addNumber("3");
            break;
            case KEY_NUM4:
            addNumber("4");
            break;
            case KEY_NUM5:
            addNumber("5");
            break;
            case KEY_NUM6:
            addNumber("6");
            break;
            case KEY_NUM7:
            addNumber("7");
            break;
            case KEY_NUM8:
            addNumber("8");
            break;
            case KEY_NUM9:
            addNumber("9");
            break;
            case KEY_POUND:
            // cycle the operator or calculate
            if ( digits == 1 && number.charAt(0) == 'E' )
                { number = ""; digits = 0; break; }


            // Both operands present means an operator was chosen and a second entry typed, so
            // pound evaluates instead of cycling.
            if ( digits > 0 && digits2 > 0  )
            {
                calculate();
                operator = 0;
                browse = false;
                break;
            }
            else if ( digits > 0 || browse )
            {
                // The entry moves into the first operand only on the first press, and later
                // presses just cycle the operator; a trailing mark is dropped, so 12. becomes 12
                // with digits2 2.
                if ( number2.length() == 0 )
                {
                    number2 = number;
                    digits2 = digits;
                    decimal2 = decimal;
                    if ( number2.charAt(number2.length() - 1 ) == cDecimal )
                    {
                        number2 = number2.substring(0, number2.length() - 1 );
                        digits2 --;
                        decimal2 = false;
                    }
                    digits = 0;
                    decimal = false;
                    number = "";
                }
                nextOperator();
                erase = true;
            }
            break;
            case KEY_STAR:
            addNumber(String.valueOf(cDecimal));
            break;
            case -12:
            // remove number / operator
            erase = true;
			// Backspace with an operator chosen but no second entry undoes the operator and makes
			// the first operand editable again.
			if ( operator > 0 && digits == 0 && digits2 > 0 )
			{
			   operator = 0;
			   number = number2;
			   digits = digits2;
			   decimal = decimal2;
			   digits2 = 0;
			   number2 = "";
			   decimal2 = false;
			   erase = true;
			   browse = false;
			   break;
			}
            if ( digits > 0 )
            {
                if ( number.charAt( number.length() - 1 ) == cDecimal )
                    decimal = false;
                number = number.substring(0, number.length() - 1 );
                digits --;
                // A lone minus, a lone zero or -0 left behind is reset to an empty entry, which
                // paint shows as 0.
                if ( number.length() == 1 )
                {
                    if ( number.charAt(0) == '-' ) { number = ""; digits = 0; }
					else if ( number.charAt(0) == '0' ) { digits = 0; number = ""; 	}
                }
				else if ( number.length() == 2 && number.charAt(0) == '-' && number.charAt(1) == '0' )
                    { number = ""; digits = 0;  }

            }
            break;
            case -1: // Exit
            goBack.show();
            break;
            case -11:
            // The minus counts as a character, so digits rises or falls by one with it; an error
            // entry is left untouched.
            if ( digits > 0 && number.charAt(0) != 'E' )
            {
                if ( number.charAt(0) == '-' )
                {
                    number = number.substring(1, number.length()); digits --;
                }
                else
                {
                    digits ++;
                    number = "-" + number;
                }
            }
            break;
            case -59: // MS
                if ( digits > 0 ) { memory = true; digits3 = digits; decimal3 = decimal; number3 = number; }
            break;
            case -5: // clear memory
            memory = false; digits3 = 0; decimal3 = false; number3 = "";
            break;
            case -60: // MR
				if ( digits3 > 0 ) { digits = digits3; decimal = decimal3; number = number3; browse = false; }
            break;
            case -4:
            settings.show(display);
            break;
            default:
            return;
        }
        repaint();
    }
         
    private void nextOperator()
    {
        // Cycles 1 to 4 and back to 1, so five pound presses after an entry end on +.
        browse = true;
        operator ++;
        if (operator > 4) operator = 1;
    }

    private void addNumber(String c)
    {
        if ( digits == 1 && number.charAt(0) == 'E' )
            { number = ""; digits = 0; }
        // A second decimal mark is ignored; otherwise a key pressed while browsing starts the
        // second operand from an empty entry, leaving number2 and the operator in place.
        if ( c.charAt(0) == cDecimal && decimal == true ) return;
        else if ( browse )
        {
            browse = false;
            erase = true;
            prevOperator = operator;
            digits = 0;
            number = "";
        }
        // The 10-character cap counts the minus and the mark too.
        if ( digits < 10 )
        {
           if (digits == 0 && c.charAt(0) == cDecimal )
        {
            decimal = true;
            number += "0" + cDecimal;
            digits = digits + 2;
        }
        else if ( c.charAt(0) == cDecimal )
        {
            decimal = true;
            number += cDecimal;
            digits ++;
            }
        else
        {
            // A zero typed as the first character is dropped, so no leading zeros build up.
            if ( digits == 0 && c == "0" ) { number = ""; digits = 0; return; }
            number += c;
            digits ++;
            }
        }
    }
    
    private void calculate()
    {
		// FPMidp gets number as its first value and number2 as its second and computes second op
		// first, so number2 7, operator 2 and number 2 give 7 - 2 = 5.
		switch ( operator )
		{
			case 1:
			    f.setValues(number, number2);
			    number = f.addition();
			    break;
			case 2:
			    f.setValues(number, number2);
			    number = f.subtraction();
			    break;
			case 3:
			    f.setValues(number, number2);
			    number = f.multiplication();
			    break;
			case 4:
			    f.setValues(number, number2);
                number = f.division();
			    break;
			default:
			    return;
		}
		// The result, possibly E, becomes the new entry; its length and mark are read again, and
		// the operands and operator are cleared so pound can start from it.
		digits = number.length();
		decimal = number.indexOf(cDecimal) != -1;
        number2 = "";
        digits2 = 0;
        operator = 0;
        decimal2 = false;
        erase = true;
        browse = false;
    }
}
