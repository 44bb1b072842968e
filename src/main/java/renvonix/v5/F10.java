package renvonix.v5;

import dec.DECConst;

/**
 * Holds the F10 (idTag 0), F20 (idTag 1) and F30 (idTag 2) tags: for each attribute the raw
 * string, the parsed integer (_f) and the validity flag (_ok), plus the totals that Bilant1034 and
 * the summary read.
 */
public class F10 extends DataObjectRoot {

  public static final int TAG_COUNT = 3;
  
  // atribute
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
  
  // totaluri
    long _total_datorii;
    long _profit_pierdere;
  
  public F10(ValidatorImpl validator, 
             DataObjectRoot parent) {
    super(validator, parent, TAG_COUNT);
  }
 
  public void checkTag(int idTag) {
        //Start composed validation for F10/F20/F30
        startValidation(idTag);

        if (idTag == 0) {
            // F10_3702 - capital social subscris
            _F10_3702 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_3702", 0, 1, 1);
            _F10_3702_f = _validator._integerValue;
            _F10_3702_ok = _validator._attributeOK;
            
            // F10_1302 - datorii ce trebuie platite intr-o perioada de pana la un an
            _F10_1302 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_1302", 0, 1, 1);
            _F10_1302_f = _validator._integerValue;
            _F10_1302_ok = _validator._attributeOK;
            
            // F10_1802 - datorii ce trebuie platite intr-o perioada mai mare de un an
            _F10_1802 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_1802", 0, 1, 1);
            _F10_1802_f = _validator._integerValue;
            _F10_1802_ok = _validator._attributeOK;
        }
        else if (idTag == 1) {
            // F20_6301 - profit net
            _F20_6301 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F20_6301", 0, 1, 0);
            _F20_6301_f = _validator._integerValue;
            _F20_6301_ok = _validator._attributeOK;
            
            // F20_6401 - pierdere neta
            _F20_6401 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F20_6401", 0, 1, 0);
            _F20_6401_f = _validator._integerValue;
            _F20_6401_ok = _validator._attributeOK;
        }
        
        // Finalize composed validation for F10/F20/F30 (F30 has no attribute)
        endValidation(idTag);
    }

    public void aggregation(int idTag) {
    }
    
    /**
     * Makes the totals final; the F20 rows count only when F20 is present.
     */
    public void finalChecks() {
        _total_datorii = _F10_1302_f + _F10_1802_f;
        _profit_pierdere = 0;
        if (_validator._existsF20) {
            _profit_pierdere = _F20_6301_f - _F20_6401_f;
        }
    }
    
    public void initialization() {
        
        // atribute
      _F10_3702 = null;
      _F10_3702_f = 0;
      _F10_3702_ok = false;
      _F10_1302 = null;
      _F10_1302_f = 0;
      _F10_1302_ok = false;
      _F10_1802 = null;
      _F10_1802_f = 0;
      _F10_1802_ok = false;
      _F20_6301 = null;
      _F20_6301_f = 0;
      _F20_6301_ok = false;
      _F20_6401 = null;
      _F20_6401_f = 0;
      _F20_6401_ok = false;
      
        // totaluri
      _total_datorii = 0;
      _profit_pierdere = 0;
    }  
}
