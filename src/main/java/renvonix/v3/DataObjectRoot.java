package renvonix.v3;

import renvonix.Parameters;

/**
 * Clasa de baza pentru obiectele de validare (definitii tag-uri).
 * Clasa contine informatii necesare interpretarii definitiei XML a declaratiei.
 */
public abstract class DataObjectRoot {
	
	/** Referinta la clasa ValidatorImpl. */
    ValidatorImpl   _validator;
    /** Referinta la parametrii validarii. */
    Parameters      _params;
    /** Referinta la informatia de tip parinte a obiectului curent. */
    DataObjectRoot  _parent;
    /** Lista de atribute pentru controlul corectitudinii parsarii XML. */
    Object[]        _attribFullList;
 
    /**
     * Constructorul clasei DataObjectRoot.
     *
     * @param validator referinta la obiectul de validare.
     * @param parent informatia parinte pentru ierarhia de obiecte.
     * @param tagCount numarul de obiecte de tip tag.
     */
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCount) {
        // The validator must be set before setParams, which reads its parameters and info.
        _validator = validator;
        _parent = parent;
        setParams();
        // A tag count of 0 is raised to 1, so slot 0 always exists for startValidation.
        if (tagCount == 0)
            tagCount = 1;
        _attribFullList = new Object[tagCount];
        for (int idTag=0; idTag < tagCount; idTag++)
            _attribFullList[idTag] = null;
    }
    
    /**
     * Constructorul clasei DataObjectRoot.
     *
     * @param validator referinta la obiectul de validare.
     * @param parent informatia parinte pentru ierarhia de obiecte.
     */
    public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
    	this(validator, parent, 1);
    }
    

    /**
     * Se apeleaza la startul fiecarui tag, pentru a initializa structurile de date.
     *
     * @param idTag id-ul tag-ului.
     */
    protected void startValidation(int idTag) {
        // Null on the first pass of a tag; later passes reuse the list stored by endValidation.
        _validator.initializeAtribList(_attribFullList[idTag]);
    }
    
    /**
     * Se apeleaza la finalul fiecarui tag, pentru a retine lista de atribute
     * rezultata din verificare.
     *
     * @param idTag id-ul tag-ului.
     */
    protected void endValidation(int idTag) {
        Object atribList = _validator.finalizeAttribCheck();
        // A null result keeps the list already stored, so an earlier list is not lost.
        if (atribList != null)
            _attribFullList[idTag] = atribList;
	}
    
    /**
     * Seteaza obiectul parinte.
     *
     * @param parent informatia parinte pentru ierarhia de obiecte.
     */
    public void setParent(DataObjectRoot parent) {
        _parent = parent;
    }
    
    /**
     * Preia parametrii validarii de la validator si seteaza indexul perechii
     * din informatiile acestuia.
     *
     */
    public void setParams() {
        _params = (Parameters) _validator.getParams();
        // Copies the pair index onto the shared Parameters object, so every object using the same
        // parameters sees the value from the latest call.
        _params._indexOfPair = _validator._info._indexOfPair;
    }
    
}
