/*
 * Holds one controller configuration entry as nullable string attributes plus an array of nested
 * SetProperty children, and describes their XML mapping through getPropertyInfos. Each setter
 * stores a value and calls markDirty(true) only when the value differs from the current one. The
 * properties array is swapped only through setPropertiesImpl, which unlinks the outgoing elements
 * from and links the incoming ones into the embedded dirty tracking. The copy constructor and
 * copyTo both funnel into copyToImpl, which duplicates every non-null child so the source and the
 * copy share no SetProperty objects.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

public final class Controller extends BaseModel
  {
      public Controller()
      {
      }


      public Controller(
          Controller obj)
      {
          // A null source leaves every field null; otherwise copyToImpl fills this new instance,
          // including duplicated SetProperty children.
          if (obj != null)
          {
              obj.copyToImpl(this);
          }
      }
   


    public Controller(
      String bufferSize)
    {
      // Assigns the field directly, so unlike setBufferSize an empty string is kept as given and
      // no dirty mark is raised.
      _bufferSize = bufferSize;
    }

    public Object copyTo(
      Object target)
    {
      // A null target yields a fresh Controller; any other target must be a Controller or the cast
      // throws ClassCastException, and its fields are overwritten in place before it is returned.
      Controller copy = (target == null)?new Controller():
                                           (Controller)target;
       copyToImpl(copy);
       return copy;
    }

    public String getId()
    {
        return _id;
    }

    public void setId(
      String id)
    {
        // Same pattern as every scalar setter here: an unchanged value stores nothing and skips
        // markDirty, so repeating an identical set leaves the dirty state untouched.
        if (ModelUtil.areDifferent(_id, id))
        {
            _id = id;
            markDirty(true);
        }
    }
    
    public String getForwardPattern()
    {
        return _forwardPattern;
    }

    public void setForwardPattern(
      String forwardPattern)
    {
        if (ModelUtil.areDifferent(_forwardPattern, forwardPattern))
        {
            _forwardPattern = forwardPattern;
            markDirty(true);
        }
    }

    public String getInputForward()
    {
        return _inputForward;
    }

    public void setInputForward(
      String inputForward)
    {
        if (ModelUtil.areDifferent(_inputForward, inputForward))
        {
            _inputForward = inputForward;
            markDirty(true);
        }
    }

    public String getMemFileSize()
    {
        return _memFileSize;
    }

    public void setMemFileSize(
      String memFileSize)
    {
        if (ModelUtil.areDifferent(_memFileSize, memFileSize))
        {
            _memFileSize = memFileSize;
            markDirty(true);
        }
    }

    public String getPagePattern()
    {
        return _pagePattern;
    }

    public void setPagePattern(
      String pagePattern)
    {
        if (ModelUtil.areDifferent(_pagePattern, pagePattern))
        {
            _pagePattern = pagePattern;
            markDirty(true);
        }
    }

    public String getBufferSize()
    {
      return _bufferSize;
    }

    public void setBufferSize(
      String bufferSize)
    {
      if(ModelUtil.areDifferent(_bufferSize, bufferSize))
      {
         // Stores a value with no length as null, e.g. setBufferSize("") while "4096" is held
         // clears the field to null and marks dirty rather than keeping an empty string.
         if(!ModelUtil.hasLength(bufferSize))
            _bufferSize = null;
         else
            _bufferSize = bufferSize;
            
         markDirty(true);
      }
    }

    public String getDebug()
    {
      return _debug;
    }

    public void setDebug(
      String debug)
    {
      if(ModelUtil.areDifferent(_debug, debug))
      {
         _debug = debug;
         markDirty(true);
      }
    }

   public String getClassName()
   {
     return _className;
   }

   public void setClassName(
     String className)
   {
     if(ModelUtil.areDifferent(_className,className))
     {
       _className = className;
       markDirty(true);
     }
   }

    public String getMaxFileSize()
    {
        return _maxFileSize;
    }

    public void setMaxFileSize(
      String maxFileSize)
    {
        if (ModelUtil.areDifferent(_maxFileSize,maxFileSize))
        {
            _maxFileSize = maxFileSize;
            markDirty(true);
        }
    }

   public String getLocale()
   {
     return _locale;
   }

   public void setLocale(
     String locale)
   {
      if(ModelUtil.areDifferent(_locale,locale))
      {
        _locale = locale;
        markDirty(true);
      }
   }

    public String getMultipartClass()
    {
        return _multipartClass;
    }

    public void setMultipartClass(
      String multipartClass)
    {
        if (ModelUtil.areDifferent(_multipartClass,multipartClass))
        {
            _multipartClass = multipartClass;
            markDirty(true);
        }
    }

    public String getNocache()
    {
        return _nocache;
    }

    public void setNocache(
      String nocache)
    {
        if (ModelUtil.areDifferent(_nocache,nocache))
        {
            _nocache = nocache;
            markDirty(true);
        }
    }

    public String getProcessorClass()
    {
        return _processorClass;
    }

    public void setProcessorClass(
      String processorClass)
    {
        if (ModelUtil.areDifferent(_processorClass,processorClass))
        {
            _processorClass = processorClass;
            markDirty(true);
        }
    }

    public String getTempDir()
    {
        return _tempDir;
    }

    public void setTempDir(
      String tempDir)
    {
        if (ModelUtil.areDifferent(_tempDir,tempDir))
        {
            _tempDir = tempDir;
            markDirty(true);
        }
    }

  public String getContentType()
  {
    return _contentType;
  }

  public void setContentType(
    String contentType)
  {
    if(ModelUtil.areDifferent(_contentType,contentType))
    {
      _contentType = contentType;
      markDirty(true);
    }
  }

    public SetProperty[] getProperties()
    {
        // Returns the live array rather than a copy, so writing into its slots bypasses both
        // markDirty and the embedded linking.
        return _properties;
    }


    public void setProperties(
      SetProperty[] properties )
    {
        // Arrays.equals checks length and then each element with equals, so an array of equal
        // SetProperty objects counts as no change and the currently linked elements stay in place.
        if ( !Arrays.equals(_properties, properties) ) {
            setPropertiesImpl(properties);
            markDirty( true );
        }
    }

  public String toString()
  {
    // Returns null whenever no buffer size has been set.
    return getBufferSize();
  }

  public static PropertyInfo[] getPropertyInfos()
  {

      // Loads the Class once and keeps it in the static controllerClass, reusing it on later
      // calls.
      PropertyInfoFactory pif =
        new PropertyInfoFactory(
            controllerClass == null ? controllerClass =
                loadClass("oracle.adfdt.controller.struts.legacyModel.Controller"):controllerClass);
      // Maps each XML name to a property name; every entry is an XML attribute except
      // set-property, a nested element bound to Properties.
      return new PropertyInfo[] {
          pif.newAttr("bufferSize", "BufferSize"),
          pif.newAttr("debug", "Debug"),
          pif.newAttr("className", "ClassName"),
          pif.newAttr("maxFileSize", "MaxFileSize"),
          pif.newAttr("multipartClass", "MultipartClass"),
          pif.newAttr("nocache", "Nocache"),
          pif.newAttr("processorClass", "ProcessorClass"),
          pif.newAttr("tempDir", "TempDir"),
          pif.newAttr("contentType","ContentType"),
          pif.newAttr("locale","Locale"),
          pif.newElem("set-property", "Properties"),
          pif.newAttr("id", "Id"),
          pif.newAttr("forwardPattern", "ForwardPattern"),
          pif.newAttr("inputForward", "InputForward"),
          pif.newAttr("memFileSize","MemFileSize"),
          pif.newAttr("pagePattern", "PagePattern")
      };
  }
  public void addProperty(SetProperty newSetProperty) {
      SetProperty[] curSetPropertys = getProperties();
      // A null array counts as zero existing entries, so the first added property produces an
      // array of length 1.
      int numSetPropertys = (curSetPropertys != null) ? curSetPropertys.length : 0;
      // Builds a new array one slot longer, e.g. 2 current properties give length 3 with the new
      // one at index 2; the old array is left unmodified, so setProperties always sees a length
      // change and therefore always relinks and marks dirty.
      SetProperty[] newSetPropertys = new SetProperty[numSetPropertys + 1];
      if (curSetPropertys != null)
          System.arraycopy(curSetPropertys, 0,
                           newSetPropertys, 0,
                           numSetPropertys);
      newSetPropertys[numSetPropertys] = newSetProperty;
      setProperties(newSetPropertys);
  }

  private String _bufferSize;
  private String _debug;
  private String _className;
  private String _contentType;
  private String _locale;
  private String _maxFileSize;
  private String _multipartClass;
  private String _nocache;
  private String _processorClass;
  private String _tempDir;
  /**
   * Its elements are linked as embedded dirtyables, so replace it only through setPropertiesImpl
   * so the outgoing elements get unlinked.
   */
  private SetProperty[] _properties;
  private String _id;
  private String _forwardPattern;
  private String _memFileSize;
  private String _pagePattern;
  private String _inputForward;



    /*
    ** Copies the model fields into the given object.
    */
    protected final void copyToImpl(Controller copy) {
        // All attributes and the properties are copied, and the target is not marked dirty.
        copy._bufferSize = _bufferSize;
        copy._id = _id;
        copy._forwardPattern = _forwardPattern;
        copy._inputForward = _inputForward;
        copy._memFileSize = _memFileSize;
        copy._pagePattern = _pagePattern;
        copy._debug = _debug;
        copy._className = _className;
        copy._contentType = _contentType;
        copy._maxFileSize = _maxFileSize;
        copy._locale = _locale;
        copy._multipartClass = _multipartClass;
        copy._nocache = _nocache;
        copy._processorClass = _processorClass;
        copy._tempDir = _tempDir;
        // Each non-null SetProperty is duplicated with copyTo(null) and null slots stay null,
        // giving the copy an array of the same length with no shared elements.
        if (_properties != null) {
            int n = _properties.length;
            SetProperty[] tempCopy = new SetProperty[n];
            for (int i = n-1; i >= 0; i--) {
                SetProperty orig = _properties[i];
                tempCopy[i] = (orig!=null)?(SetProperty) orig.copyTo(null):null;
            }
            // Goes through setPropertiesImpl rather than setProperties, so the target unlinks
            // whatever array it held and links the new elements without a change check.
            copy.setPropertiesImpl(tempCopy);
        }
        else
            copy.setPropertiesImpl(null);
    }

    /*
    ** Compares the model fields with those of the given object.
    */
    protected final boolean equalsImpl(BaseModel obj) {
        // Casts without a type check, so a non-Controller argument throws ClassCastException;
        // compares ten string attributes with ModelUtil.areEqual and the properties element by
        // element.
        return (ModelUtil.areEqual(_bufferSize, ((Controller)obj)._bufferSize)
                && ModelUtil.areEqual(_debug, ((Controller)obj)._debug)
                && ModelUtil.areEqual(_className, ((Controller)obj)._className)
                && ModelUtil.areEqual(_maxFileSize, ((Controller)obj)._maxFileSize)
                && ModelUtil.areEqual(_locale, ((Controller)obj)._locale)
                && ModelUtil.areEqual(_multipartClass, ((Controller)obj)._multipartClass)
                && ModelUtil.areEqual(_nocache, ((Controller)obj)._nocache)
                && ModelUtil.areEqual(_processorClass, ((Controller)obj)._processorClass)
                && ModelUtil.areEqual(_tempDir, ((Controller)obj)._tempDir)
                && ModelUtil.areEqual(_contentType, ((Controller)obj)._contentType)
                && Arrays.equals(_properties, ((Controller)obj)._properties)
            );
    }private void setPropertiesImpl(SetProperty[] properties) {
        // Unlinks the outgoing elements before the swap and links the incoming ones after it, so
        // only the current array's elements take part in this model's dirty tracking.
        unlinkEmbeddedDirtyables(_properties);
        _properties = properties;
        linkEmbeddedDirtyables(_properties);
    }

  /**
   * Cache for getPropertyInfos, package-visible and filled on first use without synchronization.
   */
  static Class controllerClass;

  static Class loadClass(String className)
  {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Rethrows a missing class as NoClassDefFoundError, an unchecked Error that keeps only
            // the message text, so getPropertyInfos declares no checked exception.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
