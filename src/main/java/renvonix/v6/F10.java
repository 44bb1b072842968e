package renvonix.v6;

import dec.DECConst;

/**
 * Sections F10 (code 0), F20 (code 1) and F30 (code 2); holds each attribute as raw text, its
 * parsed integer (_f) and a per-attribute OK flag, and the totals read by Bilant1034 and Info.
 */
public class F10 extends DataObjectRoot
{
	public static final int TAG_COUNT = 3;
	String _F10_3702;
	 long _F10_3702_f;
	boolean _F10_3702_ok;
	String _F10_1302;
	 long _F10_1302_f;
	boolean _F10_1302_ok;
	String _F10_1802;
	 long _F10_1802_f;
	boolean _F10_1802_ok;
	String _F20_6301;
	 long _F20_6301_f;
	boolean _F20_6301_ok;
	String _F20_6401;
	 long _F20_6401_f;
	boolean _F20_6401_ok;
	 long _total_datorii;
	 long _profit_pierdere;
	
	public F10(ValidatorImpl validator,DataObjectRoot parent)
	{
		super(validator,parent,TAG_COUNT);
	}
	public void checkTag(int codTag)
	{
		startValidation(codTag);
		// F10: capital social subscris and the debts up to one year and over one year.
		if(codTag==0)
		{
		    _F10_3702 =_validator.nextAttributeInInterval(DECConst.M_LONG_15 , DECConst.LONG_15 , "F10_3702", 0, 1, 1);
		    _F10_3702_f = _validator._integerValue ;
			_F10_3702_ok = _validator._attributeOK ;
		    _F10_1302 =_validator.nextAttributeInInterval(DECConst.M_LONG_15 , DECConst.LONG_15 , "F10_1302", 0, 1, 1);
		    _F10_1302_f = _validator._integerValue ;
			_F10_1302_ok = _validator._attributeOK ;
		    _F10_1802 =_validator.nextAttributeInInterval(DECConst.M_LONG_15 , DECConst.LONG_15 , "F10_1802", 0, 1, 1);
		    _F10_1802_f = _validator._integerValue ;
			_F10_1802_ok = _validator._attributeOK ;
		}
		// F20: profit net and pierdere neta, both optional.
		else if(codTag==1)
		{
		    _F20_6301 =_validator.nextAttributeInInterval(DECConst.M_LONG_15 , DECConst.LONG_15 , "F20_6301", 0, 1, 0);
		    _F20_6301_f = _validator._integerValue ;
			_F20_6301_ok = _validator._attributeOK ;
		    _F20_6401 =_validator.nextAttributeInInterval(DECConst.M_LONG_15 , DECConst.LONG_15 , "F20_6401", 0, 1, 0);
		    _F20_6401_f = _validator._integerValue ;
			_F20_6401_ok = _validator._attributeOK ;
		}
		// F30 carries no attribute.
		endValidation(codTag);
	}
	public void aggregation(int codTag)
	{
	}
	/**
	 * Makes the totals final; the F20 rows count only when F20 is present.
	 */
	public void finalChecks()
	{
		_total_datorii = _F10_1302_f + _F10_1802_f;
		_profit_pierdere = 0L;
		if(_validator._existsF20)
			_profit_pierdere = _F20_6301_f - _F20_6401_f;
	}
	public void initialization()
	{
		 _F10_3702 = null;
		 _F10_3702_f = 0L;
		 _F10_3702_ok = false;
		 _F10_1302 = null;
		 _F10_1302_f = 0L;
		 _F10_1302_ok = false;
		 _F10_1802 = null;
		 _F10_1802_f = 0L;
		 _F10_1802_ok = false;
		 _F20_6301 = null;
		 _F20_6301_f = 0L;
		 _F20_6301_ok = false;
		 _F20_6401 = null;
		 _F20_6401_f = 0L;
		 _F20_6401_ok = false;
		 _total_datorii = 0L;
		 _profit_pierdere = 0L;
	}
}
