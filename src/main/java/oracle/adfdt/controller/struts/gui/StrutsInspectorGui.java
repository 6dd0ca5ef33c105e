/*
 * Supplies property editors for the Struts configuration inspector. For an attribute node,
 * getPropertyEditor reads the owner element's local name and passes the choice to a helper for
 * forward or input, set-property or action elements. When the helper returns null, or the node is
 * not an attribute, the inherited editor is used. Every method takes the base model's read lock
 * and releases it in finally, so each helper locks again while getPropertyEditor already holds the
 * lock.
 */
package oracle.adfdt.controller.struts.gui;

import java.beans.PropertyEditor;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.ForwardImpl;
import oracle.adfdt.controller.struts.model.impl.SetPropertyImpl;
import oracle.adfdt.controller.struts.prop.ContextRelativeForwardPathEditor;
import oracle.adfdt.controller.struts.prop.ForwardPathEditor;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.base.binding.BaseDatabindingEditorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;
import oracle.ide.model.Project;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StrutsInspectorGui extends JDevInspectorGui
{
  public StrutsInspectorGui(XmlView view)
  {
    super(view);
  }

  /**
   * This method overrides the superclass version to look for Struts-specific
   * cases where a property editor should be used.
   *
   * @see oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui#getPropertyEditor
   **/
  public PropertyEditor getPropertyEditor(Node node,
                                          XmlKey key,
                                          Object value)
  {
    // The read lock covers every DOM read below, and the finally block releases it on each early
    // return too.
    XmlModel m = getView().getBaseModel();
    try
    {
      m.acquireReadLock();
      PropertyEditor pe = null;
      // Only attributes get Struts-specific editors; a null node, element nodes and any other node
      // type go straight to the superclass at the end.
      if ((node != null) && (node.getNodeType() == Node.ATTRIBUTE_NODE))
      {
        // get the attribute's owner element
        Element parent = ((Attr)node).getOwnerElement();
        if (parent == null)
        {
          // bad node/document, so just return
          return super.getPropertyEditor(node, key, value);
        }

        String name = parent.getLocalName();
        if (name == null)
        {
          // no local name, so fall back to the default editor
          return super.getPropertyEditor(node, key, value);
        }

        // forward and input elements share one path editor choice. When the helper returns null,
        // control falls through to the default editor below.
        if (name.equals("forward") || name.equals("input"))
        {
          if ((pe = chooseForwardEditor(parent, key)) != null)
          {
            return pe;
          }
        }
        else if (name.equals("set-property"))
        {
          if ((pe = chooseSetPropertyEditor(parent, node, key)) != null)
          {
            return pe;
          }
        }
        else if (name.equals("action"))
        {
          if ((pe = chooseActionEditor(parent, key)) != null)
          {
            return pe;
          }
        }
      }
      return super.getPropertyEditor(node, key, value);
    }
    finally
    {
      m.releaseReadLock();
    }
  }

  /**
   * Returns a new ForwardPathEditor only for the parameter attribute of an action that ModelUtils
   * judges a data forward action in the current project. Otherwise it returns null, and the caller
   * uses the default editor. A new editor is built on each call, unlike the cached editors in
   * chooseForwardEditor.
   */
  private PropertyEditor chooseActionEditor(Element element, XmlKey key)
  {
    XmlModel m = getView().getBaseModel();
    try
    {
      m.acquireReadLock();
      String name = key.getAttributeQName().getName();
      if ((name != null) && name.equals("parameter"))
      {
        // The context is cast to JDevXmlContext, because the data forward test needs the project.
        JDevXmlContext xmlContext =
          (JDevXmlContext)getView().getContext();
        Action action = new ActionImpl(m, element);
        if (!ModelUtils.isDataForwardAction(xmlContext.getProject(),
                                            action))
        {
          return null;
        }
        return new ForwardPathEditor();
      }
      return null;
    }
    finally
    {
      m.releaseReadLock();
    }
  }

  /**
   * Returns a databinding editor for the value attribute of a set-property nested in a data
   * action, but only when its property name starts with resultLocation or paramNames. For example,
   * resultLocation2 matches, and a property named foo returns null.
   */
  private PropertyEditor chooseSetPropertyEditor(Element element,
                                                 Node node,
                                                 XmlKey key)
  {
    XmlModel m = getView().getBaseModel();
    try
    {
      m.acquireReadLock();
      String name = key.getAttributeQName().getName();
      if ((name != null) && name.equals("value"))
      {
        JDevXmlContext xmlContext =
          (JDevXmlContext)getView().getContext();
        Project project = xmlContext.getProject();

        Element parent = DomUtils.asElement(element.getParentNode());

        Action action = new ActionImpl(m, parent);
        // A null parent returns null here, before the data action test runs.
        if ((parent == null) ||
            !ModelUtils.isDataAction(project, action))
        {
          return null;
        }
        SetProperty setProperty = new
          SetPropertyImpl(m, element);
        String property = setProperty.getProperty();
        if ((property == null) ||
            (!property.startsWith("resultLocation") &&
             !property.startsWith("paramNames")))
        {
          return null;
        }
        // The editor comes from the GUI registered for the DATABINDING_PROPERTY_EDITOR usage in
        // this GUI context; when none is found, null sends the caller to the default editor.
        BaseDatabindingEditorGui bdeg = (BaseDatabindingEditorGui)
          getGuiContext().getGui(XmlUsage.DATABINDING_PROPERTY_EDITOR);
        if (bdeg == null)
        {
          return null;
        }
        return
          bdeg.getDatabindingPropertyEditor(getGuiContext(),
                                            key,
                                            node,
                                            parent);
      }
      return null;
    }
    finally
    {
      m.releaseReadLock();
    }
  }

  /**
   * For the path attribute, returns the context-relative editor when the forward is context
   * relative, and the plain ForwardPathEditor otherwise. Each editor is created on first use and
   * then reused by this inspector.
   */
  private PropertyEditor chooseForwardEditor(Element parent, XmlKey key)
  {
    XmlModel m = getView().getBaseModel();
    try
    {
      m.acquireReadLock();
      String name = key.getAttributeQName().getName();
      if ((name != null) && name.equals("path"))
      {
        Forward forward = new ForwardImpl(m, parent);
        if (forward.isContextRelative())
        {
          if (_multiPathEditor == null)
          {
            _multiPathEditor = new ContextRelativeForwardPathEditor();
          }
          return _multiPathEditor;
        }
        else
        {
          if (_pathEditor == null)
          {
            _pathEditor = new ForwardPathEditor();
          }
          return _pathEditor;
        }
      }
      return null;
    }
    finally
    {
      m.releaseReadLock();
    }
  }

  /**
   * Both editors are null until chooseForwardEditor first needs them, and are then kept for this
   * inspector's lifetime.
   */
  private ForwardPathEditor _pathEditor;
  private ContextRelativeForwardPathEditor _multiPathEditor;
}
