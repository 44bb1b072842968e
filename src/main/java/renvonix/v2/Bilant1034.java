/*
 * Reads and checks the header attributes of the declaration's root element. It also cross-checks
 * some of them against each other and against the F10 data object. checkTag pulls each attribute
 * from the shared validator in a fixed order and keeps a triplet for it: the raw string, the
 * parsed integer for numeric attributes, and the validator's OK flag. ValidatorImpl calls
 * initialization and then checkTag when the root element opens. When the root element closes,
 * after F10 has finished its checks, it calls aggregation. That method reports rule errors by
 * comparing the stored integers.
 */
package renvonix.v2;

import dec.DECConst;

public class Bilant1034 extends DataObjectRoot {
	/**
	 * Passed to the base constructor to size the per-tag attribute-list array; this object uses
	 * only slot ID_INT_BILANT1034.
	 */
	public static final int TAG_COUNT = 1;
	public static final int ID_INT_BILANT1034 = 0;
	String _luna;
	/**
	 * The _f fields hold _validator._integerValue captured right after the attribute was read;
	 * aggregation compares these, not the strings.
	 */
	long _luna_f;
	boolean _luna_ok;
	String _an;
	long _an_f;
	boolean _an_ok;
	String _cui;
	boolean _cui_ok;
	String _den;
	boolean _den_ok;
	String _adresa;
	boolean _adresa_ok;
	String _telefon;
	boolean _telefon_ok;
	String _regCom;
	boolean _regCom_ok;
	String _caen;
	boolean _caen_ok;
	String _bifaMC;
	long _bifaMC_f;
	boolean _bifaMC_ok;
	String _bifaDD;
	long _bifaDD_f;
	boolean _bifaDD_ok;
	String _tipBIL;
	boolean _tipBIL_ok;
	String _codTT;
	long _codTT_f;
	boolean _codTT_ok;
	String _codJJ;
	long _codJJ_f;
	boolean _codJJ_ok;
	String _codPP;
	long _codPP_f;
	boolean _codPP_ok;
	String _nume_admin;
	boolean _nume_admin_ok;
	String _nume_intocmit;
	boolean _nume_intocmit_ok;
	String _calit_intocmit;
	long _calit_intocmit_f;
	boolean _calit_intocmit_ok;
	String _nri_intocmit;
	boolean _nri_intocmit_ok;
	String _totalPlata_A;
	long _totalPlata_A_f;
	boolean _totalPlata_A_ok;
	public Bilant1034(ValidatorImpl validator, DataObjectRoot parent) {
		super(validator, parent, Bilant1034.TAG_COUNT);
	}
	
	public void checkTag(int codTag) {
		startValidation(codTag);
			// Each read is followed at once by copying _integerValue and _attributeOK, because
			// both are validator fields that the next read overwrites; moving a copy after another
			// read would store the wrong attribute's values. With bounds 6 and 6, only the value 6
			// passes for luna.
			_luna = _validator.nextAttributeInInterval(6L, 6L, "luna", 0, 1, 1);
			_luna_f = _validator._integerValue;
			_luna_ok = _validator._attributeOK;
			_an = _validator.nextAttributeInInterval(2014L, 2100L, "an", 0, 1, 1);
			_an_f = _validator._integerValue;
			_an_ok = _validator._attributeOK;
			// when only the key values are extracted, stop after the period attributes
			if (_validator._extractValuesFlag == 1)
			{
				// This return also skips endValidation, so _attribFullList keeps whatever was
				// stored for this tag earlier; the remaining fields stay as initialization left
				// them.
				return;
			}
				// Text-only attributes such as cui and den keep just the string and the OK flag;
				// they have no _f field.
				_cui = _validator.nextAttributeAsCui("cui", 1);
				_cui_ok = _validator._attributeOK;
				_den = _validator.nextAttribute("den", 50, 4, 0);
				_den_ok = _validator._attributeOK;
				_adresa = _validator.nextAttribute("adresa", 200, 4, 0);
				_adresa_ok = _validator._attributeOK;
				_telefon = _validator.nextAttribute("telefon", 15, 4, 0);
				_telefon_ok = _validator._attributeOK;
				_regCom = _validator.nextAttribute("regCom", 18, 4, 1);
				_regCom_ok = _validator._attributeOK;
				// The allowed CAEN codes come from the Parameters object that setParams loaded
				// into _params.
				_caen = _validator.nextAttributeInList(_params._coduriCaen, "caen", 4, 4, 1);
				_caen_ok = _validator._attributeOK;
				_bifaMC = _validator.nextAttributeInInterval(0L, 1L, "bifaMC", 0, 1, 1);
				_bifaMC_f = _validator._integerValue;
				_bifaMC_ok = _validator._attributeOK;
				_bifaDD = _validator.nextAttributeInInterval(0L, 1L, "bifaDD", 0, 1, 1);
				_bifaDD_f = _validator._integerValue;
				_bifaDD_ok = _validator._attributeOK;
				_tipBIL = _validator.nextAttributeInList(_params._tipBil, "tipBIL", 2, 4, 1);
				_tipBIL_ok = _validator._attributeOK;
				// codTT is checked against a list, yet its integer value is still kept because
				// rule R14.1 compares it with codJJ.
				_codTT = _validator.nextAttributeInList(_params._listaCodJud, "codTT", 0, 1, 1);
				_codTT_f = _validator._integerValue;
				_codTT_ok = _validator._attributeOK;
				_codJJ = _validator.nextAttributeInInterval(DECConst.LONG_0,DECConst.LONG_2, "codJJ", 0, 1, 1);
				_codJJ_f = _validator._integerValue;
				_codJJ_ok = _validator._attributeOK;
				_codPP = _validator.nextAttributeInList(_params._nomenProp, "codPP", 0, 1, 1);
				_codPP_f = _validator._integerValue;
				_codPP_ok = _validator._attributeOK;
				_nume_admin = _validator.nextAttribute("nume_admin", 75, 4, 1);
				_nume_admin_ok = _validator._attributeOK;
				_nume_intocmit = _validator.nextAttribute("nume_intocmit", 75, 4, 1);
				_nume_intocmit_ok = _validator._attributeOK;
				_calit_intocmit = _validator.nextAttributeInList(_params._nomenCalit, "calit_intocmit", 0, 1, 1);
				_calit_intocmit_f = _validator._integerValue;
				_calit_intocmit_ok = _validator._attributeOK;
				_nri_intocmit = _validator.nextAttribute("nri_intocmit", 15, 4, 0);
				_nri_intocmit_ok = _validator._attributeOK;
				// The bounds come from DECConst; the parsed value is later matched against F10's
				// _F10_3702_f.
				_totalPlata_A = _validator.nextAttributeInInterval(DECConst.M_LONG_15,DECConst.LONG_15, "totalPlata_A",
						0, 1, 1);
				_totalPlata_A_f = _validator._integerValue;
				_totalPlata_A_ok = _validator._attributeOK;
		endValidation(codTag);	
	}
	
	/**
	 * Reads F10's state directly, so it must run after F10 has been validated; ValidatorImpl calls
	 * _F10.finalChecks just before this. Example: bifaMC 0, codTT 12, codJJ 12 gives no error,
	 * while codJJ 7 gives R14.1; with bifaMC 1, any codJJ other than 61 gives R14.2.
	 */
	public void aggregation(int codTag) {
		F10 f10 = _validator._F10;
		if ( _bifaMC_f == 0L ) {
			if ( _codJJ_f != _codTT_f ) {
				_validator.addError(ValidatorImpl.ID_F10, "R14.1","",
						_validator.fillParams("Daca bifa_MC (@0@) = 0 (@1@) atunci codJJ (@2@) = codTT (@3@)",new Object[] {
						Long.toString(_bifaMC_f),Long.toString(0L),Long.toString(_codJJ_f),Long.toString(_codTT_f)}));
			};
		} else {
			if ( _codJJ_f != 61L) {			
				_validator.addError(ValidatorImpl.ID_F10, "R14.2","",
						_validator.fillParams("Daca bifa_MC (@0@) <> 0 (@1@) atunci codJJ (@2@) = 61 (@3@)",new Object[] {
						Long.toString(_bifaMC_f),Long.toString(0L),Long.toString(_codJJ_f),Long.toString(61L)}));
			};
		};
		// The comparison uses the parsed longs, but the message shows the raw strings of both
		// values.
		if ( f10._F10_3702_f != _totalPlata_A_f ) {
			_validator.addError(ValidatorImpl.ID_F10, "R23","",
					_validator.fillParams("totalPlata_A (@0@) = F10_3702 (capital social subscris) (@1@)",new Object[] {
					_totalPlata_A,f10._F10_3702}));
		}
	}

	/**
	 * Resets every triplet so that values from the previous document cannot leak into this one,
	 * including fields that checkTag skips in extract mode.
	 */
	public void initialization() {
		_luna = null;
		_luna_f = 0L;
		_luna_ok = false;
		_an = null;
		_an_f = 0L;
		_an_ok = false;
		_cui = null;
		_cui_ok = false;
		_den = null;
		_den_ok = false;
		_adresa = null;
		_adresa_ok = false;
		_telefon = null;
		_telefon_ok = false;
		_regCom = null;
		_regCom_ok = false;
		_caen = null;
		_caen_ok = false;
		_bifaMC = null;
		_bifaMC_f = 0L;
		_bifaMC_ok = false;
		_bifaDD = null;
		_bifaDD_f = 0L;
		_bifaDD_ok = false;
		_tipBIL = null;
		_tipBIL_ok = false;
		_codTT = null;
		_codTT_f = 0L;
		_codTT_ok = false;
		_codJJ = null;
		_codJJ_f = 0L;
		_codJJ_ok = false;
		_codPP = null;
		_codPP_f = 0L;
		_codPP_ok = false;
		_nume_admin = null;
		_nume_admin_ok = false;
		_nume_intocmit = null;
		_nume_intocmit_ok = false;
		_calit_intocmit = null;
		_calit_intocmit_f = 0L;
		_calit_intocmit_ok = false;
		_nri_intocmit = null;
		_nri_intocmit_ok = false;
		_totalPlata_A = null;
		_totalPlata_A_f = 0L;
		_totalPlata_A_ok = false;
	}
	

}
