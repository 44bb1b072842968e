package renvonix.v3;

import dec.DECConst;

/**
 * Valideaza sectiunile F10 (slot 0), F20 (slot 1) si F30 (slot 2) ale declaratiei; fiecare
 * atribut pastreaza textul, valoarea intreaga (_f) si indicatorul de corectitudine (_ok).
 */
public class F10 extends DataObjectRoot {

    /** Trei taguri: F10, F20 si F30. */
    public static final int  TAG_COUNT           =  3;

    String _F10_3702; // capital social subscris
    long _F10_3702_f;
    boolean _F10_3702_ok;
    String _F10_1302; // datorii ce trebuie platite intr-o perioada de pana la un an
    long _F10_1302_f;
    boolean _F10_1302_ok;
    String _F10_1802; // datorii ce trebuie platite intr-o perioada mai mare de un an
    long _F10_1802_f;
    boolean _F10_1802_ok;
    String _F20_6301; // profit net
    long _F20_6301_f;
    boolean _F20_6301_ok;
    String _F20_6401; // pierdere neta
    long _F20_6401_f;
    boolean _F20_6401_ok;
    long _total_datorii;
    long _profit_pierdere;
    //==================================================================
    // constructor
    /**
     * Constructor pentru clasa de validare F10
     *
     */
    public F10(ValidatorImpl validator, DataObjectRoot parent) {
        super(validator, parent, TAG_COUNT);
    }

    // checkTag
    /**
     * Validarea atributelor asociate tagului
     * identificat prin codul codTag
     *
     * @param codTag codul tagului de procesat.
     */
    public  void checkTag(int codTag) {
        startValidation(codTag);
        if (codTag == 0) {
            _F10_3702 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_3702", 0, 1, 1);
            _F10_3702_f = _validator._integerValue;
            _F10_3702_ok = _validator._attributeOK;
            _F10_1302 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_1302", 0, 1, 1);
            _F10_1302_f = _validator._integerValue;
            _F10_1302_ok = _validator._attributeOK;
            _F10_1802 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F10_1802", 0, 1, 1);
            _F10_1802_f = _validator._integerValue;
            _F10_1802_ok = _validator._attributeOK;
        } else if (codTag == 1) {
            _F20_6301 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F20_6301", 0, 1, 0);
            _F20_6301_f = _validator._integerValue;
            _F20_6301_ok = _validator._attributeOK;
            _F20_6401 = _validator.nextAttributeInInterval(DECConst.M_LONG_15, DECConst.LONG_15, "F20_6401", 0, 1, 0);
            _F20_6401_f = _validator._integerValue;
            _F20_6401_ok = _validator._attributeOK;
        }
        // F30 nu are atribute.
        endValidation(codTag);
    }

    // aggregation
    /**
     * Validarea datelor corelate din tagurile de jos
     *
     * @param codTag codul tagului de procesat.
     */
    public void aggregation(int codTag) {
    }

    // finalChecks
    /**
     * Calculeaza totalurile citite de Bilant1034 si de sumar; randurile F20 conteaza doar cand
     * F20 exista.
     */
    public void finalChecks() {
        _total_datorii = _F10_1302_f + _F10_1802_f;
        _profit_pierdere = 0;
        if (_validator._existsF20)
            _profit_pierdere = _F20_6301_f - _F20_6401_f;
    }

    // initialization
    /**
     * Reinitializarea informatiilor din obiect.
     *
     */
    public  void initialization() {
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
        _total_datorii = 0;
        _profit_pierdere = 0;
    }

}
