package renvonix.v5;

import renvonix.Parameters;

/**
 * Base for tag objects. It holds the validator, the current Parameters, the parent, and one
 * attribute group per tag handled by the object.
 */
public abstract class DataObjectRoot {

  // atribute
  ValidatorImpl _validator;
  Parameters _params;
  DataObjectRoot _parent;
  
  // lista de grupuri de atribute pt fiecare tag al obiectului (minim 1)
  Object[] _attribFullList;

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int tagCountInObj) {
    _validator = validator;
    _parent = parent;
    
    // Needs _validator, so it must follow that assignment.
    setParams();
    
    // A count of 0 is raised to 1, so index 0 is always valid for startValidation and
    // endValidation.
    if (tagCountInObj == 0) {
        tagCountInObj = 1;
    }
    
    _attribFullList = new Object[tagCountInObj];
    
    // initializare asociere dintre obiect si grupul de atribute din care e parte
    for (int i = 0; i < tagCountInObj; i++) {
        _attribFullList[i] = null;
    }

  }
  
  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
    this(validator, parent, 1);
  }

  protected void startValidation(int idTag) {
      // idTag must be below the tag count. On the first use the group passed is null.
      _validator.initializeAtribList(_attribFullList[idTag]);
  }
  
  protected void endValidation(int idTag) {
      // finalizeaza prelucrarea atributelor din structura
      Object fullList = _validator.finalizeAttribCheck();
      
      // A null result keeps the group stored earlier for this idTag.
      if (fullList != null) {
          // asociere grup de atribute cu obiectul
          _attribFullList[idTag] = fullList;
      }
  }

  public void setParent(DataObjectRoot parent) {
    _parent = parent;
  }

  /**
   * Called again for each reused document. This writes _indexOfPair into the shared Parameters
   * object.
   */
  public void setParams() {
    _params = (Parameters)_validator.getParams();
    _params._indexOfPair = _validator._info._indexOfPair;
  }
}
