package renvonix.v3;

import dec.DECDbAccessRoot;
import dec.DECTag;
import dec.DECValidatorRoot;
import dec.Info;

import java.util.Arrays;

import renvonix.Parameters;

/**
 * Clasa utilizata pentru validarea unei declaratii.
 * Clasa urmareste logica definitiei in ceea ce priveste tag-urile din interiorul
 * declaratiei, si apeleaza structurile (obiecte) care controleaza fiecare tag
 * in parte
 */
public class ValidatorImpl extends DECValidatorRoot {

	/**  Namespace declaratie. */
    static final String DEC_NAMESPACE = "mfp:anaf:dgti:s1034:declaratie:v4";
 
    /**
     * F20 and F30 are both validated by the F10 object; its tag slots are these IDs minus 1, which
     * is 0 to 2.
     */
    static final int    ID_BILANT1034 = 0;
    static final int    ID_F10 = 1;
    static final int    ID_F20 = 2;
    static final int    ID_F30 = 3;


    /**  Lista de taguri. */
    private static DECTag[] _taguri =
    {
        new DECTag("Bilant1034", ID_BILANT1034, 1, 1, true),
        new DECTag("F10", ID_F10, 1, 1, false),
        new DECTag("F20", ID_F20, 0, 1, false),
        new DECTag("F30", ID_F30, 1, 1, false)
    };

    /**  Tabela de precedenta a tag-urilor. */
    private static long[] _tabelPrecedenta =
    {
        start(ID_BILANT1034),
        startStart(ID_F10, ID_BILANT1034),
        startEnd(ID_F20, ID_F10),
        startEnd(ID_F30, ID_F10),
        startEnd(ID_F30, ID_F20),
        endEnd(ID_BILANT1034, ID_F30),
        endStart(ID_F10, ID_F10),
        endStart(ID_F20, ID_F20),
        endStart(ID_F30, ID_F30)
    };

    /**  Bridge pentru operatiile de DB. */
    private DbAccessImpl _dbObj = null;

	// ============== tagurile declaratiei
	Bilant1034 _Bilant1034 = null;
	F10  _F10 = null;
	/**
	 * Set when an F20 tag starts and cleared when a new Bilant1034 begins, since F20 may be absent
	 * (minimum 0).
	 */
	boolean _existsF20;

    // constructor
    /**
     * Constructor al clasei ValidatorImpl.
     */
    public ValidatorImpl() {
        init(_taguri, _tabelPrecedenta, DEC_NAMESPACE);
    }


    // initializareDocument
    /**
     * Initializeaza documentul (este apelat la inceput de declaratie).
     * Metoda se apeleaza atunci cand incepe parsarea.
     */
    public void initializareDocument() {
        // The tag objects are created once and then reused; on later documents only the parameters
        // are refreshed, and the fields are cleared by initialization when the tags start.
        if (_Bilant1034 == null) {
            _Bilant1034 = new Bilant1034(this, null);
            _F10 = new F10(this, _Bilant1034);
           
        } else {
            _Bilant1034.setParams();
            _F10.setParams();
        }
    }

    // finalizareDocument
    /**
     * Finalizeaza documentul (este apelata dupa terminarea parsarii documentului).
     * La final se completeaza structura info.
     *
     * @param info obiectul in care se seteaza informatiile generale despre declaratia procesata.
     */
    public void finalizareDocument(Info info) {
        Parameters.Nomen entry = new Parameters.Nomen();
        int index = 0;
        String text = null;
        
        // When a database accessor exists, info is not filled in here.
        if (_dbObj != null)
            return;
        
        info._tipPerioada = "L";
        info._luna = adjustString(_Bilant1034._luna);
        info._perioada = adjustString(_Bilant1034._luna);
        info._an = adjustString(_Bilant1034._an);
        // In extract mode only period fields were parsed, so filling stops here.
        if (_extractValuesFlag != 0)
            return;

        info._cif = adjustString(_Bilant1034._cui);
        info._denumire = adjustString(_Bilant1034._den);
        info._adresa = adjustString(_Bilant1034._adresa);
        info._telefon = adjustString(_Bilant1034._telefon);
        info._numeDeclar = adjustString(_Bilant1034._nume_admin);
        info._prenumeDeclar = adjustString(_Bilant1034._nume_intocmit);

        entry._code = (int) _Bilant1034._calit_intocmit_f;
        // binarySearch needs _nomenCalits sorted by the same order Nomen compares by; if the code
        // is not found, only the number is shown, for example "3" instead of "3 - name".
        index = Arrays.binarySearch(_Bilant1034._params._nomenCalits, entry);
        if (index < 0)
        	text = Long.toString(_Bilant1034._calit_intocmit_f);
        else
        	text = Long.toString(_Bilant1034._calit_intocmit_f) + " - " + _Bilant1034._params._nomenCalits[index]._name;
        info._functieDeclar = adjustString(text);

        info._sumaControl = adjustString(_Bilant1034._totalPlata_A);
        
        info.setValue("regCom", adjustString(_Bilant1034._regCom));
        info.setValue("caen", adjustString(_Bilant1034._caen));
        info.setValue("bifaMC", adjustString(_Bilant1034._bifaMC));
        info.setValue("bifaDD", adjustString(_Bilant1034._bifaDD));
        info.setValue("tipBIL", adjustString(_Bilant1034._tipBIL));
        info.setValue("codPP", adjustString(_Bilant1034._codPP));
        info.setValue("nri_intocmit", adjustString(_Bilant1034._nri_intocmit));
        // This replaces the raw codPP value set a few lines above with a "code - name" text.
        entry._code = (int) _Bilant1034._codPP_f;
        index = Arrays.binarySearch(_Bilant1034._params._nomenProps, entry);
        if (index < 0)
        	text = Long.toString(_Bilant1034._codPP_f);
        else
        	text = Long.toString(_Bilant1034._codPP_f) + " - " + _Bilant1034._params._nomenProps[index]._name;
        info.setValue("codPP", adjustString(text));


        info.setValue("total_datorii", adjustString(Long.toString(_F10._total_datorii)));
        info.setValue("profit_pierdere", adjustString(Long.toString(_F10._profit_pierdere)));

    }


    // getDbAccess
    /**
     * Intoarce referinta la accesorul bazei de date.
     *
     * @return obiectul de control al bazei de date.
     */
    protected DECDbAccessRoot getDbAccess() {
        // Every call makes a new accessor, which also makes finalizareDocument skip filling info.
        _dbObj = new DbAccessImpl();
        return _dbObj;
    }

    // validareStartTag
    /**
     * Metoda care este apelata la identificarea unui tag nou.
     *
     * @param idTag codul numeric al tagului nou parsat.
     * @return intoarce 0 daca a fost procesat corect tag-ul.
     */
    public int validareStartTag(int idTag) {
        switch (idTag) {
            case ID_BILANT1034 :
                _existsF20 = false;
                _Bilant1034.initialization();
                _Bilant1034.checkTag(ID_BILANT1034);
                // Flag 1 becomes 2 once the root tag is read, so later extract checks that test
                // for exactly 1 do not return early again.
                if (_extractValuesFlag == 1)
                    _extractValuesFlag = 2;
                break;
            case ID_F10 :
                _F10.initialization();
                _F10.checkTag(ID_F10-1);
                break;
            case ID_F20 :
                _existsF20 = true;
                _F10.checkTag(ID_F20-1);
                break;
            case ID_F30 :
                _F10.checkTag(ID_F30-1);
                break;
        }
        return 0;
    }

    // validareEndTag
    /**
     * Metoda care este apelata la finalul parsarii unui tag.
     *
     * @param idTag codul numeric al tagului parsat.
     * @return intoarce 0 daca a fost procesat corect tag-ul.
     */
    public int validareEndTag(int idTag) {

        switch (idTag) {
            case ID_BILANT1034 :
		        // F10 final checks run before Bilant1034.aggregation, and both run before the
		        // database insert, so errors are recorded before data is written.
		        _F10.finalChecks();
                _Bilant1034.aggregation(ID_BILANT1034);
                // _dbObj is set only by getDbAccess; writing assumes that method was called
                // whenever _writeDB is true.
                if (_writeDB)
                    _dbObj.insertBilant1034(_Bilant1034);
                if (_writeDB)
                    _dbObj.insertF10(_F10);
               break;
            case ID_F10 :
                _F10.aggregation(ID_F10-1);
                break;
            case ID_F20 :
                _F10.aggregation(ID_F20-1);
                break;
            case ID_F30 :
                _F10.aggregation(ID_F30-1);
                break;
        }

        return 0;
    }

    // endDeclaratie
    /**
     * Metoda apelata la finalul procesarii declaratiei.
     *
     * @param gravity severitatea erorilor aparute la prelucrarea fisierului.
     */
    protected void endDeclaratie(int gravity) {
        // Uses _dbObj directly, so it depends on getDbAccess having been called before.
        _dbObj.endDeclaratie(gravity);
    }
}
