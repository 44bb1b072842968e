package renvonix.v1;

import dec.DECConst;

/**
 * Bilant1034  <br/>
 * Attributes:<br/>
 * 	(m) luna - luna de raportare <br/>
 * 	(m) an - an de raportare <br/>
 */
public class Bilant1034 extends DataObjectRoot
{
	
	/**
	 * Size of the attribute list array in DataObjectRoot; ID_INT_BILANT1034 must stay below it.
	 */
	public static final int    TAG_COUNT = 1;                          // number of atributes AND subtags
	
	public static final int ID_INT_BILANT1034 = 0;
	
	String _luna;  // luna de raportare
	long _luna_f;
	boolean _luna_ok;
	String _an;  // an de raportare
	long _an_f;
	boolean _an_ok;
	String _cui;  // Cod Identificare Fiscala
	boolean _cui_ok;
	String _den;  // Denumire contribuabil
	boolean _den_ok;
	String _adresa;  // Adresa: judet, localitate, strada, numar, bloc, etaj, ap.
	boolean _adresa_ok;
	String _telefon;  // Telefon/fax
	boolean _telefon_ok;
	String _regCom;  // Numar de inregistrare la Registrul Comertului
	boolean _regCom_ok;
	String _caen;  // Cod CAEN
	boolean _caen_ok;
	String _bifaMC;  // bifa-marime contribuabil
	long _bifaMC_f;
	boolean _bifaMC_ok;
	String _bifaDD;  // Bifa-declaratie Desfasurare activitate
	long _bifaDD_f;
	boolean _bifaDD_ok;
	String _tipBIL;  // tip bilant
	boolean _tipBIL_ok;
	String _codTT;  // Lista Teritoriu
	long _codTT_f;
	boolean _codTT_ok;
	String _codJJ;  // Cod judet
	long _codJJ_f;
	boolean _codJJ_ok;
	String _codPP;  // Cod proprietar
	long _codPP_f;
	boolean _codPP_ok;
	String _nume_admin;  // Nume administrator/ Contabil sef
	boolean _nume_admin_ok;
	String _nume_intocmit;  // Numele intocmitului
	boolean _nume_intocmit_ok;
	String _calit_intocmit;  // Calitatea intocmitului
	long _calit_intocmit_f;
	boolean _calit_intocmit_ok;
	String _nri_intocmit;  // Nr. inreg. in organismul profesional
	boolean _nri_intocmit_ok;
	String _totalPlata_A;  // TOTAL PLATA
	long _totalPlata_A_f;
	boolean _totalPlata_A_ok;
		
	/* Constructor */
	public Bilant1034( ValidatorImpl validator, DataObjectRoot parent )
	{
		super( validator, parent, TAG_COUNT );
	} 
	
	/* add data validation */
	public void checkTag( int tagCod )	{
		// Opens the attribute list kept in slot tagCod; every nextAttribute call below has to come
		// after it and before endValidation.
		startValidation( tagCod );
		// The interval 6..6 means only month 6 is accepted as the reporting month.
		_luna = _validator.nextAttributeInInterval( 6, 6,"luna", 0,1,1 );
		// _integerValue and _attributeOK describe the attribute read just before, so they are
		// copied right after each call.
		_luna_f  = _validator._integerValue;
		_luna_ok = _validator._attributeOK;
		// The year must fall within 2013..2100.
		_an = _validator.nextAttributeInInterval( 2013, 2100,"an", 0,1,1 );
		_an_f  = _validator._integerValue;
		_an_ok = _validator._attributeOK;
		// only the period attributes are needed when extracting values
		if( _validator._extractValuesFlag == 1 ) return;
		_cui = _validator.nextAttributeAsCui( "cui", 1 );
		_cui_ok = _validator._attributeOK;
		_den = _validator.nextAttribute( "den", 50, 4, 0 );
		_den_ok = _validator._attributeOK;
		_adresa = _validator.nextAttribute( "adresa", 200, 4, 0 );
		_adresa_ok = _validator._attributeOK;
		_telefon = _validator.nextAttribute( "telefon", 15, 4, 0 );
		_telefon_ok = _validator._attributeOK;
		_regCom = _validator.nextAttribute( "regCom", 18, 4, 1 );
		_regCom_ok = _validator._attributeOK;
		_caen = _validator.nextAttributeInList( _params._coduriCaen,"caen", 4, 4, 1 );
		_caen_ok = _validator._attributeOK;
		_bifaMC = _validator.nextAttributeInInterval( 0, 1,"bifaMC", 0,1,1 );
		_bifaMC_f  = _validator._integerValue;
		_bifaMC_ok = _validator._attributeOK;
		_bifaDD = _validator.nextAttributeInInterval( 0, 1,"bifaDD", 0,1,1 );
		_bifaDD_f  = _validator._integerValue;
		_bifaDD_ok = _validator._attributeOK;
		_tipBIL = _validator.nextAttributeInList( _params._tipBil,"tipBIL", 2, 4, 1 );
		_tipBIL_ok = _validator._attributeOK;
		// codTT is checked against a list, but its numeric value is still taken from
		// _integerValue, because R14.1 compares it with codJJ.
		_codTT = _validator.nextAttributeInList( _params._listaCodJud,"codTT", 0,1,1 );
		_codTT_f  = _validator._integerValue;
		_codTT_ok = _validator._attributeOK;
		_codJJ = _validator.nextAttributeInInterval( DECConst.LONG_0, DECConst.LONG_2,"codJJ", 0,1,1 );
		_codJJ_f  = _validator._integerValue;
		_codJJ_ok = _validator._attributeOK;
		_codPP = _validator.nextAttributeInList( _params._nomenProp,"codPP", 0,1,1 );
		_codPP_f  = _validator._integerValue;
		_codPP_ok = _validator._attributeOK;
		_nume_admin = _validator.nextAttribute( "nume_admin", 75, 4, 1 );
		_nume_admin_ok = _validator._attributeOK;
		_nume_intocmit = _validator.nextAttribute( "nume_intocmit", 75, 4, 1 );
		_nume_intocmit_ok = _validator._attributeOK;
		_calit_intocmit = _validator.nextAttributeInList( _params._nomenCalit,"calit_intocmit", 0,1,1 );
		_calit_intocmit_f  = _validator._integerValue;
		_calit_intocmit_ok = _validator._attributeOK;
		_nri_intocmit = _validator.nextAttribute( "nri_intocmit", 15, 4, 0 );
		_nri_intocmit_ok = _validator._attributeOK;
		_totalPlata_A = _validator.nextAttributeInInterval( DECConst.M_LONG_15, DECConst.LONG_15,"totalPlata_A", 0,1,1 );
		_totalPlata_A_f  = _validator._integerValue;
		_totalPlata_A_ok = _validator._attributeOK;
		endValidation( tagCod );
	}
	
	/* add data aggregation */
	public void aggregation( int tagCod )
	{
		// Called after F10.finalChecks, so the F10 values read here are already final.
		F10 f10 = _validator._F10;
		// If bifaMC is 0, codJJ must equal codTT (R14.1). Any nonzero bifaMC takes the else
		// branch, where codJJ must be 61 (R14.2).
		if( _bifaMC_f == 0 ) {
			if( _codJJ_f != _codTT_f ) {
				_validator.addError( ValidatorImpl.ID_F10,"R14.1","",_validator.fillParams(
					"Daca bifa_MC (@0@) = 0 (@1@) atunci codJJ (@2@) = codTT (@3@)",
						new Object[]{Long.toString(_bifaMC_f),Long.toString(0),Long.toString(_codJJ_f),Long.toString(_codTT_f)} ) );
			}
		} else {
			if( _codJJ_f != 61 ) {
				_validator.addError( ValidatorImpl.ID_F10,"R14.2","",_validator.fillParams(
					"Daca bifa_MC (@0@) <> 0 (@1@) atunci codJJ (@2@) = 61 (@3@)",
						new Object[]{Long.toString(_bifaMC_f),Long.toString(0),Long.toString(_codJJ_f),Long.toString(61)} ) );
			}
		}
		// R20: totalPlata_A must equal F10 field 3702. The message shows the raw strings, not the
		// parsed numbers.
		if( f10._F10_3702_f != _totalPlata_A_f )
		{
			_validator.addError( ValidatorImpl.ID_F10,"R20","",_validator.fillParams(
				"totalPlata_A (@0@) = F10_3702 (capital social subscris) (@1@)",
					new Object[]{_totalPlata_A,f10._F10_3702} ) );
		}
	}
	
	/* add data initialization */
	public void initialization()
	{
		// Clears every field so no value from a previous document survives. Fields that are not
		// read later, for example after the extraction return in checkTag, stay null, 0 or false.
		_luna=null; // luna de raportare
		_luna_f=0;
		_luna_ok=false;
		_an=null; // an de raportare
		_an_f=0;
		_an_ok=false;
		_cui=null; // Cod Identificare Fiscala
		_cui_ok=false;
		_den=null; // Denumire contribuabil
		_den_ok=false;
		_adresa=null; // Adresa: judet, localitate, strada, numar, bloc, etaj, ap.
		_adresa_ok=false;
		_telefon=null; // Telefon/fax
		_telefon_ok=false;
		_regCom=null; // Numar de inregistrare la Registrul Comertului
		_regCom_ok=false;
		_caen=null; // Cod CAEN
		_caen_ok=false;
		_bifaMC=null; // bifa-marime contribuabil
		_bifaMC_f=0;
		_bifaMC_ok=false;
		_bifaDD=null; // Bifa-declaratie Desfasurare activitate
		_bifaDD_f=0;
		_bifaDD_ok=false;
		_tipBIL=null; // tip bilant
		_tipBIL_ok=false;
		_codTT=null; // Lista Teritoriu
		_codTT_f=0;
		_codTT_ok=false;
		_codJJ=null; // Cod judet
		_codJJ_f=0;
		_codJJ_ok=false;
		_codPP=null; // Cod proprietar
		_codPP_f=0;
		_codPP_ok=false;
		_nume_admin=null; // Nume administrator/ Contabil sef
		_nume_admin_ok=false;
		_nume_intocmit=null; // Numele intocmitului
		_nume_intocmit_ok=false;
		_calit_intocmit=null; // Calitatea intocmitului
		_calit_intocmit_f=0;
		_calit_intocmit_ok=false;
		_nri_intocmit=null; // Nr. inreg. in organismul profesional
		_nri_intocmit_ok=false;
		_totalPlata_A=null; // TOTAL PLATA
		_totalPlata_A_f=0;
		_totalPlata_A_ok=false;
	}
	
}
