/*
 * Holds the attributes of the root Bilant1034 tag and validates them. When the start tag is
 * parsed, ValidatorImpl calls initialization and then checkTag. checkTag reads each attribute in
 * turn through the shared validator and keeps three things per attribute: the raw string, the
 * parsed number where there is one, and an OK flag. At the end tag, aggregation runs after F10's
 * final checks and cross-checks these values against each other and against F10. ValidatorImpl
 * then copies the raw strings into the declaration info and the database.
 */
package renvonix.v4;

import dec.DECConst;

// clasa corespunzatoare tagului Bilant1034
public class Bilant1034 extends DataObjectRoot
{
   //=====================================================
   public static final int TAG_COUNT = 1;               // nr taguri cu acelasi nume, in input document (OCCURS)
   /**
    * Used as the index into the inherited _attribFullList, which has TAG_COUNT slots, so it must
    * stay below TAG_COUNT.
    */
   public static final int ID_INT_BILANT1034 = 0;       // id intern tag (fiecare tag repetitiv are cate 1 valoare unica; cele cu acelasi nume in document au acelasi id)!!
   //=====================================================

   String  _luna;
   /**
    * The _f fields hold the numeric value taken from _validator._integerValue right after each
    * call; only attributes read by interval or list have one.
    */
   long _luna_f;
   /**
    * The _ok fields copy _validator._attributeOK for the attribute just read.
    */
   boolean _luna_ok;
   String  _an;
   long _an_f;
   boolean _an_ok;
   String  _cui;
   boolean _cui_ok;
   String  _den;
   boolean _den_ok;
   String  _adresa;
   boolean _adresa_ok;
   String  _telefon;
   boolean _telefon_ok;
   String  _regCom;
   boolean _regCom_ok;
   String  _caen;
   boolean _caen_ok;
   String  _bifaMC;
   long _bifaMC_f;
   boolean _bifaMC_ok;
   String  _bifaDD;
   long _bifaDD_f;
   boolean _bifaDD_ok;
   String  _tipBIL;
   boolean _tipBIL_ok;
   String  _codTT;
   long _codTT_f;
   boolean _codTT_ok;
   String  _codJJ;
   long _codJJ_f;
   boolean _codJJ_ok;
   String  _codPP;
   long _codPP_f;
   boolean _codPP_ok;
   String  _nume_admin;
   boolean _nume_admin_ok;
   String  _nume_intocmit;
   boolean _nume_intocmit_ok;
   String  _calit_intocmit;
   long _calit_intocmit_f;
   boolean _calit_intocmit_ok;
   String  _nri_intocmit;
   boolean _nri_intocmit_ok;
   String  _den_audi;
   boolean _den_audi_ok;
   String  _nr_audi;
   boolean _nr_audi_ok;
   String  _cif_audi;
   long _cif_audi_f;
   boolean _cif_audi_ok;
   String  _totalPlata_A;
   long _totalPlata_A_f;
   boolean _totalPlata_A_ok;

   //=====================================================
   public Bilant1034( ValidatorImpl validator, DataObjectRoot parent )
   {
      // The parent constructor allocates one duplicate-check slot per occurrence and loads the
      // shared parameters from the validator.
      super( validator, parent, TAG_COUNT );             // apel in constructor al constructorului clasei parinte
   }

   //=====================================================
   public void checkTag( int codTag )
   {
      // The interval 6 to 6 admits only the value 6 for luna.
      final long luna_min = 6L ;
      final long luna_max = 6L;
      final long an_min = 2016L ;
      final long an_max = 2100L;

      // This loads the attribute list saved for this tag index, and endValidation stores it back,
      // so the two calls must stay paired around the reads.
      startValidation( codTag );

      //------------------------------------------------------------------------------------
      _luna  = _validator.nextAttributeInInterval ( luna_min, luna_max, "luna", 0, 1, 1 );
      // _integerValue is shared validator state that the next nextAttribute call overwrites, so it
      // must be copied immediately.
      _luna_f= _validator._integerValue;
      _luna_ok = _validator._attributeOK;

      _an  = _validator.nextAttributeInInterval ( an_min, an_max, "an", 0, 1, 1 );
      _an_f= _validator._integerValue;
      _an_ok = _validator._attributeOK;

      // In extraction mode (flag 1) only luna and an are read, and endValidation is skipped.
      // ValidatorImpl then sets the flag to 2, and finalizareDocument stops after the period
      // fields, so the unread fields stay null.
      if ( _validator._extractValuesFlag == 1 ) return;

      _cui  = _validator.nextAttributeAsCui ( "cui", 1 );
      _cui_ok = _validator._attributeOK;

      _den = _validator.nextAttribute ( "den", 50, 4, 0 );
      _den_ok = _validator._attributeOK;

      _adresa = _validator.nextAttribute ( "adresa", 200, 4, 0 );
      _adresa_ok = _validator._attributeOK;

      _telefon = _validator.nextAttribute ( "telefon", 15, 4, 0 );
      _telefon_ok = _validator._attributeOK;

      _regCom = _validator.nextAttribute ( "regCom", 18, 4, 1 );
      _regCom_ok = _validator._attributeOK;

      // The CAEN code must appear in the list held by the shared parameters.
      _caen = _validator.nextAttributeInList( _params._coduriCaen, "caen", 4, 4, 1 );
      _caen_ok = _validator._attributeOK;

      _bifaMC  = _validator.nextAttributeInInterval ( 0L, 1L, "bifaMC", 0, 1, 1 );
      _bifaMC_f= _validator._integerValue;
      _bifaMC_ok = _validator._attributeOK;

      _bifaDD  = _validator.nextAttributeInInterval ( 0L, 1L, "bifaDD", 0, 1, 1 );
      _bifaDD_f= _validator._integerValue;
      _bifaDD_ok = _validator._attributeOK;

      _tipBIL = _validator.nextAttributeInList( _params._tipBil, "tipBIL", 2, 4, 1 );
      _tipBIL_ok = _validator._attributeOK;

      // The numeric form of codTT is what rule R14.1 compares with codJJ.
      _codTT  = _validator.nextAttributeInList( _params._listaCodJud, "codTT", 0, 1, 1 );

      _codTT_f= _validator._integerValue;
      _codTT_ok = _validator._attributeOK;

      // codJJ is accepted from 0 to 99 (DECConst.LONG_2, the largest two-digit number); with
      // bifaMC other than 0, rule R14.2 requires the value 61.
      _codJJ  = _validator.nextAttributeInInterval ( DECConst.LONG_0, DECConst.LONG_2, "codJJ", 0, 1, 1 );
      _codJJ_f= _validator._integerValue;
      _codJJ_ok = _validator._attributeOK;

      _codPP = _validator.nextAttributeInList( _params._nomenProp, "codPP", 0, 1, 1 );

      _codPP_f= _validator._integerValue;
      _codPP_ok = _validator._attributeOK;

      _nume_admin = _validator.nextAttribute ( "nume_admin", 75, 4, 1 );
      _nume_admin_ok = _validator._attributeOK;

      _nume_intocmit = _validator.nextAttribute ( "nume_intocmit", 75, 4, 1 );
      _nume_intocmit_ok = _validator._attributeOK;

      _calit_intocmit = _validator.nextAttributeInList( _params._nomenCalit, "calit_intocmit", 0, 1, 1 );
      _calit_intocmit_f= _validator._integerValue;
      _calit_intocmit_ok = _validator._attributeOK;

      _nri_intocmit = _validator.nextAttribute ( "nri_intocmit", 15, 4, 0 );
      _nri_intocmit_ok = _validator._attributeOK;

      _den_audi = _validator.nextAttribute ( "den_audi", 75, 4, 0 );
      _den_audi_ok = _validator._attributeOK;

      _nr_audi = _validator.nextAttribute ( "nr_audi", 50, 4, 0 );
      _nr_audi_ok = _validator._attributeOK;

      _cif_audi  = _validator.nextAttributeInInterval ( DECConst.LONG_0, DECConst.LONG_10, "cif_audi", 0, 1, 0 );
      _cif_audi_f= _validator._integerValue;
      _cif_audi_ok = _validator._attributeOK;

      // The numeric form is compared with F10's _F10_3702_f in rule R20.
      _totalPlata_A  = _validator.nextAttributeInInterval ( DECConst.M_LONG_15, DECConst.LONG_15, "totalPlata_A", 0, 1, 1 );
      _totalPlata_A_f= _validator._integerValue;
      _totalPlata_A_ok = _validator._attributeOK;

      //------------------------------------------------------------------------------------
      endValidation( codTag );
   }

   //=====================================================
   public void aggregation(int codTag)
   {
      // This relies on F10 already holding its aggregated values; validareEndTag calls
      // _F10.finalChecks before this method.
      F10 f10 = _validator._F10;
      //-----------------------------------------------------
      if ( _bifaMC_f == 0 )
      {
        // Example: with bifaMC 0, codTT 12 and codJJ 40, the values differ, so error R14.1 is
        // added.
        if(  _codJJ_f != _codTT_f )
           _validator.addError(ValidatorImpl.ID_F10,"R14.1","", _validator.fillParams("Daca bifa_MC (@0@) = 0 (@1@) atunci codJJ (@2@) = codTT (@3@)",
                                                  new Object[]{Long.toString(_bifaMC_f), Long.toString(0), Long.toString(_codJJ_f), Long.toString(_codTT_f)}));
      }
      else
      {
        // Any nonzero bifaMC, such as 1, requires codJJ to be exactly 61, whatever codTT is.
        if(  _codJJ_f != 61 )
          _validator.addError(ValidatorImpl.ID_F10,"R14.2","", _validator.fillParams("Daca bifa_MC (@0@) <> 0 (@1@) atunci codJJ (@2@) = 61 (@3@)",
                                                 new Object[]{Long.toString(_bifaMC_f), Long.toString(0), Long.toString(_codJJ_f), Long.toString(61)}));
      }

      // The comparison uses the parsed numbers, but the message shows both raw strings.
      if( f10._F10_3702_f != _totalPlata_A_f )
        _validator.addError(ValidatorImpl.ID_F10,"R20","", _validator.fillParams("totalPlata_A (@0@) = F10_3702 (capital social subscris) (@1@)",
                            new Object[]{_totalPlata_A, f10._F10_3702}));

   }

   //=====================================================
   // metoda apelata la fiecare declaratie
   public void initialization()
   {
      // Every field is reset before each declaration so that values from the previous document
      // cannot leak into checks or into the info fields.
      _luna = null;
      _luna_f = 0;
      _luna_ok = false;
      _an = null;
      _an_f = 0;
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
      _bifaMC_f = 0;
      _bifaMC_ok = false;
      _bifaDD = null;
      _bifaDD_f = 0;
      _bifaDD_ok = false;
      _tipBIL = null;
      _tipBIL_ok = false;
      _codTT = null;
      _codTT_f = 0;
      _codTT_ok = false;
      _codJJ = null;
      _codJJ_f = 0;
      _codJJ_ok = false;
      _codPP = null;
      _codPP_f = 0;
      _codPP_ok = false;
      _nume_admin = null;
      _nume_admin_ok = false;
      _nume_intocmit = null;
      _nume_intocmit_ok = false;
      _calit_intocmit = null;
      _calit_intocmit_f = 0;
      _calit_intocmit_ok = false;
      _nri_intocmit = null;
      _nri_intocmit_ok = false;
      _den_audi = null;
      _den_audi_ok = false;
      _nr_audi = null;
      _nr_audi_ok = false;
      _cif_audi = null;
      _cif_audi_f = 0;
      _cif_audi_ok = false;
      _totalPlata_A = null;
      _totalPlata_A_f = 0;
      _totalPlata_A_ok = false;
   }

}
