/*
 * Drives validation of one Bilant1034 declaration. init registers the tag and ordering tables. The
 * tag callbacks then route each tag to the header object or to the single F10 object, which reads
 * the F10, F20 and F30 sections as attribute groups 0, 1 and 2. The closing Bilant1034 tag
 * triggers F10's final checks, the header's cross-section rules and optional database writes.
 * finalizareDocument copies header values into the Info summary unless a database access object
 * exists.
 */
package renvonix.v5;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

import renvonix.Parameters;

public class ValidatorImpl extends DECValidatorRoot {

  static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v6";
  
    /**
     * These ids index _taguri and are the values that validareStartTag and validareEndTag switch
     * on.
     */
    static final int ID_BILANT1034 =              0;
    static final int ID_F10 =                     1;
    static final int ID_F20 =                     2;
    static final int ID_F30 =                     3;

  private static DECTag _taguri[] = {
    new DECTag("Bilant1034", ID_BILANT1034, 1, 1, true),
    new DECTag("F10", ID_F10, 1, 1, false),
    new DECTag("F20", ID_F20, 0, 1, false),
    new DECTag("F30", ID_F30, 1, 1, false),
  };

  /**
   * Ordering rules built from helper calls on pairs of tag ids, passed with _taguri to init.
   */
  private static long _tabelPrecedenta[] = {
    // START
     start(ID_BILANT1034),
     startStart(ID_F10, ID_BILANT1034),
     startEnd(ID_F20, ID_F10),
     startEnd(ID_F30, ID_F10),
     startEnd(ID_F30, ID_F20),


    // END
     endEnd(ID_BILANT1034, ID_F30),
     endStart(ID_F10, ID_F10),
     endStart(ID_F20, ID_F20),
     endStart(ID_F30, ID_F30),
  };

  // declaratie access
  private DbAccessImpl _dbObj = null;
  
  // declaratie tag-uri principale
  Bilant1034 _Bilant1034 = null;
  F10 _F10 = null;
    /**
     * Set at an F20 start tag and cleared at each Bilant1034 start, so it tells whether the
     * current document has an F20 section.
     */
    boolean _existsF20;
  
  public ValidatorImpl() {
    init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
  }
  
  /**
   * Objects are created once and reused across documents. On reuse, setParams refreshes _params
   * and its _indexOfPair from the validator's current state.
   */
  public void initializareDocument() {
    if (_Bilant1034 == null) {
      _Bilant1034 = new Bilant1034(this, null); 
      _F10 = new F10(this, _Bilant1034);
    } 
    else {
      _Bilant1034.setParams();
      _F10.setParams();
    }
  }
  
  public void finalizareDocument(Info info) {
      Parameters.Nomen entry = new Parameters.Nomen();
      int index = 0;
      String text = null;

        // cu acces la DB nu se completeaza info
        if (_dbObj != null) {
            // Once getDbAccess has created the database object, the summary is left unfilled.
            return;
        }

        info._tipPerioada = "L";
        info._luna = adjustString(_Bilant1034._luna);
        info._perioada = adjustString(_Bilant1034._luna);
        info._an = adjustString(_Bilant1034._an);
      
        // la extragerea valorilor se completeaza doar perioada
        if (_extractValuesFlag != 0) {
            // Extraction mode leaves the flag non-zero (2 after the header), so only the period
            // fields are filled.
            return;
        }
        info._cif = adjustString(_Bilant1034._cui);
        info._denumire = adjustString(_Bilant1034._den);
        info._adresa = adjustString(_Bilant1034._adresa);
        info._telefon = adjustString(_Bilant1034._telefon);
        info._numeDeclar = adjustString(_Bilant1034._nume_admin);
        info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);
        entry._code = (int)_Bilant1034._calit_intocmit_f;
        // binarySearch needs _nomenCalits sorted in Nomen's natural order, and a miss returns a
        // negative index. Example: code 3, if found, gives "3 - " plus its name, and otherwise
        // just "3".
        index = Arrays.binarySearch(_Bilant1034._params._nomenCalits, entry);
        if (index < 0) {
            text = Long.toString(_Bilant1034._calit_intocmit_f);
        }
        else {
            text = Long.toString(_Bilant1034._calit_intocmit_f) + " - " +_Bilant1034._params._nomenCalits[index]._name;
        }
        
        info._functieDeclar = adjustString(text);
        info._sumaControl = adjustString(_Bilant1034._totalPlata_A);
        
        // campurile specifice acestei declaratii
        info.setValue("regCom", adjustString(_Bilant1034._regCom));
        info.setValue("caen", adjustString(_Bilant1034._caen));
        info.setValue("bifaMC", adjustString(_Bilant1034._bifaMC));
        info.setValue("bifaDD", adjustString(_Bilant1034._bifaDD));
        info.setValue("tipBIL", adjustString(_Bilant1034._tipBIL));
        entry._code = (int)_Bilant1034._codPP_f;
        index = Arrays.binarySearch(_Bilant1034._params._nomenProps, entry);
        if (index < 0) {
            text = Long.toString(_Bilant1034._codPP_f);
        }
        else {
            text = Long.toString(_Bilant1034._codPP_f) + " - " +_Bilant1034._params._nomenProps[index]._name;
        }
        info.setValue("codPP", adjustString(text));
        info.setValue("calit_intocmit", adjustString(_Bilant1034._calit_intocmit));
        info.setValue("nri_intocmit", adjustString(_Bilant1034._nri_intocmit));
        info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii)));
        info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere)));
  }
    
    protected DECDbAccessRoot getDbAccess() {
      
      _dbObj = new DbAccessImpl();
      return _dbObj;
  }

    private static String padPath(String path) {
        // Appends the platform separator unless the path already ends in a forward or back slash,
        // and null passes through. For example, "out" becomes "out/" on Unix-like systems.
        if (path != null && !path.endsWith("/") && !path.endsWith("\\")) {
            return path + File.separator;
        }
        return path;
    }

    private String copyFile(String in, String out) {
        try (// traiectoria pentru PDF declaratie contribuabil
             FileInputStream pdf_contribuabil = new FileInputStream(in);

             // traiectoria pentru PDF-ul schimbat
             FileOutputStream pdf_copiat = new FileOutputStream(out)) {

            // Writes only the i bytes each read returned, and both streams close through
            // try-with-resources. Returns null on success or the caught Throwable's text.
            byte[] buf = new byte[1024];

            int i = 0;

            while ((i = pdf_contribuabil.read(buf)) != -1) {
                pdf_copiat.write(buf, 0, i);
            }

            // OK
            return null;
        } catch (Throwable ex) {
            return ex.toString();
        }
    }

  public int validareStartTag(int tag) {
      
      switch(tag) {
        case ID_BILANT1034:
          _existsF20 = false;
          _Bilant1034.initialization();
          _Bilant1034.checkTag(Bilant1034.ID_INT_BILANT1034);
          
          if (_extractValuesFlag == 1) {
            _extractValuesFlag = 2; 
          }
          
          break;
        case ID_F10:
          // F10 is reset only at its own start tag, so the F20 and F30 groups that follow are read
          // into the same object.
          _F10.initialization();
          _F10.checkTag(0);
          break;
            case ID_F20:
                _existsF20 = true;
                _F10.checkTag(1);
                break;
            case ID_F30:
                _F10.checkTag(2);
                break;
      }
    
    return 0;
  }

  public int validareEndTag(int tag) {
      
      switch(tag) {
        case ID_BILANT1034:
            // finalChecks runs first because the header's aggregation compares against F10 values.
            _F10.finalChecks();
            _Bilant1034.aggregation(Bilant1034.ID_INT_BILANT1034);
            if (_writeDB) {
                _dbObj.insertBilant1034(_Bilant1034);
            }
          
            if(_writeDB) {
                _dbObj.insertF10(_F10);
            }
          break;
        case ID_F10:
            _F10.aggregation(0);
          break;
            case ID_F20:
                _F10.aggregation(1);
                break;
            case ID_F30:
                _F10.aggregation(2);
                break;
      }
      
    return 0;
  }
  
    @Override
    protected void endDeclaratie(int gravity) {
        _dbObj.endDeclaratie(gravity);
    }
}
