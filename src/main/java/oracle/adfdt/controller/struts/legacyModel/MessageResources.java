package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

/**
 * A thin model for /sys:struts-config/message-resources
 */
public final class MessageResources extends BaseModel {

    /**
     * Default constructor.
     */
    public MessageResources() {
    }

    /**
     * Copy constructor.
     */
    public MessageResources(MessageResources other) {
        // A null source leaves the list null.
        if (other != null) other.copyToImpl(this);
    }

    /**
     * Instance initializing constructor.
     *
     * @param messageResource New value for messageResource. Default is null.
     */
    public MessageResources(MessageResource[] messageResource) {
        setMessageResource(messageResource);
    }

    /**
     * A non-null receiver must be a MessageResources or the cast throws. A null receiver gets a
     * new instance.
     */
    public Object copyTo(Object receiver) {

        final MessageResources result =
            (receiver != null ? (MessageResources)receiver : new MessageResources());

        copyToImpl(result);
        return result;
    }

    /**
     * Returns list of child MessageResource objects for message-resource.
     *
     * @return List of child MessageResource objects. May be null.
     */
    public MessageResource[] getMessageResource() {
        return _messageResource;
    }

    /**
     * Replaces list of child MessageResource objects for message-resource.
     *
     * @param messageResource New list of child MessageResource objects for message-resource. May be null.
     */
    public void setMessageResource(MessageResource[] messageResource) {
        // An element-wise equal array leaves the model clean. A different one is stored by
        // reference.
        if (!Arrays.equals(_messageResource, messageResource)) {
            setMessageResourceImpl(messageResource);
            markDirty(true);
        }
    }

    /**
     * Appends specified MessageResource object to end of list of child MessageResource objects for message-resource.
     *
     * @param messageResource New MessageResource object to append to list of child MessageResource objects for message-resource.
     */
    public void addMessageResource(MessageResource messageResource) {
        // Allocates a new array one slot longer. For example, 0 entries, or a null list, become 1
        // with the new one at index 0.
        MessageResource[] messageResourceArray = getMessageResource();
        final int oldLength = messageResourceArray != null ? messageResourceArray.length : 0;
        final MessageResource[] newMessageResourceArray = new MessageResource[oldLength + 1];
        if (messageResourceArray != null) {
            System.arraycopy(messageResourceArray, 0, newMessageResourceArray, 0, oldLength);
        }
        newMessageResourceArray[oldLength] = messageResource;
        // The length always changes, so this always marks the model dirty.
        setMessageResource(newMessageResourceArray);
    }

    /**
     * Returns PropertyInfo objects for class attributes and child-elements.
     *
     * @return Array of resolved and ready-to-use PropertyInfo objects
     */
    public static PropertyInfo[] getPropertyInfos() {

        final PropertyInfoFactory pif = new PropertyInfoFactory(
                          (messageResourcesClass != null ? messageResourcesClass
                           : (messageResourcesClass = classForName("oracle.adfdt.controller.struts.legacyModel.MessageResources"))));

        // The XML name here is "message-resources" while the property is MessageResource.
        return new PropertyInfo[] {
            pif.newElem("message-resources" , "MessageResource")
        };
    }

    protected final void copyToImpl(MessageResources result) {
        // Each non-null child is duplicated with copyTo(null). Null entries stay null.
        if (_messageResource != null) {
            final int count = _messageResource.length;
            final MessageResource[] tempArray = new MessageResource[count];
            for (int i = count - 1; i >= 0; i--) {
                final MessageResource entry = _messageResource[i];
                tempArray[i] = (entry != null ? (MessageResource)entry.copyTo(null) : null);
            }
            // The target is relinked without being marked dirty.
            result.setMessageResourceImpl(tempArray);
        }
        else {
            result.setMessageResourceImpl(null);
        }
    }

    protected final boolean equalsImpl(BaseModel other) {
        return Arrays.equals(_messageResource, ((MessageResources)other)._messageResource);
    }

    private void setMessageResourceImpl(MessageResource[] messageResource) {
        // The old children must be unlinked before the field changes.
        unlinkEmbeddedDirtyables(_messageResource);
        _messageResource = messageResource;
        linkEmbeddedDirtyables(_messageResource);
    }

    static Class classForName(String classname) {
        try {
          return Class.forName(classname);
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private MessageResource[] _messageResource;

    static Class messageResourcesClass;
}
