package renvonix.v7;

import renvonix.Parameters;

/**
 * Base for tag objects: keeps the validator, the parameters and, per tag index, the attribute list
 * saved at the end of validation.
 */
public abstract class DataObjectRoot{
  ValidatorImpl _validator;
  Parameters _params;
  DataObjectRoot _parent;
  Object[] _attribFullList;

  /**
   * Constructor.
   * @param validator validatorul.
   * @param parent obiectul care contine struct curenta.
   * @param count nr tag-uri din structura data.
   */
  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent, int count){
    _validator = validator;
    _parent = parent;
    setParams();
    // A count of 0 is raised to 1 so the array always has at least one slot.
    if(count==0){
      count = 1;
    }
    _attribFullList = new Object[count];
    for (int i = 0; i < count; i++){
      _attribFullList[i] = null;
    }
  }

  public DataObjectRoot(ValidatorImpl validator, DataObjectRoot parent) {
    this(validator, parent, 1);
  }

  /*
  * Folosit la start tag.
  */
  protected void startValidation(int idTag){
    // Passes the list saved for this tag, which is null until the tag has been validated once.
    _validator.initializeAtribList(_attribFullList[idTag]);
  }

  /*
  * Folosit la end tag.
  */
  protected void endValidation(int idTag){
    Object fullList = _validator.finalizeAttribCheck();
    // A null result leaves the previously saved list in place.
    if(fullList != null){
      _attribFullList[idTag] = fullList;
    }
  }

  /**
   * Setter pentru obiectul parinte.
   */
  public void setParent(DataObjectRoot parent){
    _parent = parent;
  }

  /**
   * Seteaza parametri si indexOfPair.
   */
  public void setParams(){
    _params = (Parameters)_validator.getParams();
    // This writes to the Parameters object shared through the validator, so every holder sees the
    // same _indexOfPair.
    _params._indexOfPair = _validator._info._indexOfPair;
  }
}
