/*
 * Edits the form-bean entries of a Struts configuration in a master/detail editor. onEntry loads
 * the FormBean array stored under "form_beans" in the traversal context into the master list. When
 * the context marks this panel as the selected one and names a bean, onEntry also selects that
 * bean. onExitImpl writes the list back under the same key. The nested Details panel has two
 * modes: a dialog form (FormBeanPanel) that fills a bean from name, type, class name and dynamic,
 * and an embedded tab pane (FormBeanTabPane) that loads a selected bean with its set-properties
 * and form-properties and commits edits back into it.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import oracle.adfdt.controller.struts.legacyModel.FormBean;
import oracle.adfdt.controller.struts.legacyModel.FormProperty;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class FormBeansPanel extends MasterPanel
{

    public FormBeansPanel()
    {
        super("Form Beans", "f1_strutsconfigformbeans_html"); //$NON-NLS-1$
    }

    public void onEntry(TraversableContext tc)
    {
        // The context must hold a FormBean[] under "form_beans"; the same array is scanned below
        // when a bean name is selected.
        FormBean beans[] = (FormBean[]) tc.find("form_beans"); //$NON-NLS-1$

        setDataList(beans);

        // intValue is called on this without a check, so the context must supply a non-null
        // Integer under "selectedPanel".
        Integer  selectedPanel = (Integer) tc.find("selectedPanel");

        // 2 identifies the form bean panel
        if  (selectedPanel.intValue() == StrutsConfigEditor.FORM_BEANS_PANEL_INDEX)
        {
            String name = (String) tc.find("selected");

            // Only a defined name starts the search; the loop stops at the first bean whose name
            // matches, so with duplicate names the earlier bean is selected.
            if (Utils.isDefined(name))
            {

                //selecting form bean

                for (int i = 0; i < beans.length; i++)
                {

                    if (name.equals(beans[i].getBeanName()))
                    {
                        updateList(beans[i], false);

                        break;
                    }
                }
            }
        }        
    }

    protected void onExitImpl(TraversableContext tc)
        throws TraversalException
    {
        // The list goes back under the key onEntry read it from, so code that reads "form_beans"
        // after this panel sees the edited beans.
        tc.findAndReplace("form_beans", getDataList()); //$NON-NLS-1$
    }

    @Override
    protected DetailPanel newDetailPanel(boolean isForDialog)
    {
        return new Details(isForDialog);
    }

    @Override
    protected Comparable[] newDataList(int size)
    {
        // The double cast lets a FormBean[] be returned where Comparable[] is declared, so the
        // list's backing array has FormBean elements.
        return (Comparable[]) (Object) new FormBean[size];
    }

    @Override
    protected boolean shouldSortData()
    {
        // Returning false keeps the beans in the order of the data list instead of sorting them.
        return false;
    }

    /**
     * Each instance builds both child panels in its field initializers but shows only one;
     * _isDialog records which one, and commit reads from that panel only.
     */
    private static class Details extends DetailPanel implements KeyListener
    {

        Details(boolean isForDialog)
        {
            super(isForDialog, "f1_strutsconfigformbeannew_html"); //$NON-NLS-1$
            setLayout(new BorderLayout());

            // Field initializers have already run when this body starts, so _formBeanPanel and
            // _panel both exist here.
            if (isForDialog)
            {
                add(_formBeanPanel, BorderLayout.CENTER);
                // Watching the name field and type combo, plus the key listener on the combo's
                // editor, re-runs the OK-button check as the user edits, which drives
                // shouldEnableOK.
                watchComboBox(_formBeanPanel.getTypeFld());
                watchField(_formBeanPanel.getNameFld());
                _formBeanPanel.getTypeFld().getEditor().getEditorComponent().addKeyListener(this);
                _isDialog = true;
            }
            else
            {
                add( _panel, BorderLayout.CENTER);
                setBorder(null);
                _isDialog = false;
            }
        }

        /**
         * Disabling first clears the tab pane so a disabled detail view shows no data from the
         * previous bean; enabling keeps the current contents.
         */
        protected void enableComponents(boolean enable)
        {
            if (!enable)
            {
                _panel.clearAll();
            }
            super.enableComponents(enable);
        }

        /**
         * Clears the previous contents and then copies the bean's values in. Dynamic is set only
         * when the stored string is recognised as the Struts false default or as a true value;
         * otherwise the checkbox keeps the state clearAll left. A null properties array counts as
         * zero rows.
         */
        protected void load(Object data)
        {
            _panel.clearAll();
            _panel.enabled();

            FormBean  formBean = (FormBean) data;

            String    name = formBean.getBeanName();
            String    type = formBean.getType();
            String    dynamic = formBean.getDynamic();
            String    classname = formBean.getClassName();

            _panel.setName(name);
            _panel.setType(type);
            _panel.getFormBeanPanel().setClassName(classname);

            if (StrutsConfigEditor.isStrutsFalseDefaultValue(dynamic))
                _panel.getFormBeanPanel().setDynamic(false);
            else if (StrutsConfigEditor.isStrutsTrueValue(dynamic))
                _panel.getFormBeanPanel().setDynamic(true);

            SetProperty[] properties = formBean.getProperties();
            int       no = properties != null ? properties.length : 0;

            for (int i = 0; i < no; i++)
            {
                _panel.addParameter(properties[i].getProperty(), properties[i].getValue());
            }

            FormProperty[] formProps = formBean.getFormProperties();
            int            n = formProps != null ? formProps.length : 0;

            for (int i = 0; i < n; i++)
            {
                // Each form-property becomes a four-cell row in the order name, type, initial,
                // class name; commit reads the cells back by these indexes.
                _panel.addFormParameter(
                    new String[] { formProps[i].getPropertyName(), formProps[i].getType(), formProps[i].getInitial(),
                                   formProps[i].getClassName() });
            }
        }

        /**
         * With null data a new FormBean is created, so the dialog path can yield a new bean. In
         * dialog mode, name, class name and type are copied only when non-empty, so an empty field
         * keeps the bean's earlier value. Dynamic is stored as "true", or cleared to null when
         * unchecked.
         */
        protected Object commit(Object data)
                throws TraversalException
        {
            FormBean     source = (FormBean) ((data != null) ? data : new FormBean());
            boolean      dynamic;
            String       classname;
            
            
            if (_isDialog)
            {

                String    name = _formBeanPanel.getName();
                String    type = _formBeanPanel.getType();

                dynamic = _formBeanPanel.getDynamic();
                classname = _formBeanPanel.getClassName();

                if (ModelUtil.hasLength(name))
                {
                    source.setBeanName(name);
                }

                if (ModelUtil.hasLength(classname))
                {
                    source.setClassName(classname);
                }

                if (ModelUtil.hasLength(type))
                {
                    source.setType(_formBeanPanel.getType());
                }

                if (dynamic)
                {
                    source.setDynamic("true");
                }
                else
                {
                    source.setDynamic(null);
                }
            }
            else
            {

                // In embedded mode the bean changes only when both name and type are non-empty;
                // otherwise it is returned as it was.
                if (ModelUtil.hasLength(_panel.getName()) && ModelUtil.hasLength(_panel.getType()))
                {
                    source.setBeanName(_panel.getName());
                    source.setType(_panel.getType());

                    dynamic = _panel.getFormBeanPanel().getDynamic();

                    String cls = _panel.getFormBeanPanel().getClassName();

                    if (ModelUtil.hasLength(cls))
                    {
                        source.setClassName(cls);
                    }

                    if (dynamic)
                    {
                        source.setDynamic("true");
                    }
                    else
                    {
                        source.setDynamic(null);
                    }

                    ArrayList              list = _panel.getParameters();
                    Iterator               iter = list.iterator();
                    Object[]               obj;
                    String                 name;
                    String                 value;
                    SetProperty            property;
                    SetProperty[]          properties = new SetProperty[list.size()];
                    int                    no = 0;

                    while (iter.hasNext())
                    {
                        obj = (Object[]) iter.next();
                        name = (String) obj[0];
                        value = (String) obj[1];
                        property = new SetProperty(ModelUtil.nullifyIfEmpty(value), ModelUtil.nullifyIfEmpty(name));

                        // A set-property row is kept only if both cells are non-empty after
                        // nullifyIfEmpty. For example, rows ("a","1") and ("","2") give a two-slot
                        // array with one entry, which Arrays.copyOf trims to length one.
                        if (property.getProperty() != null && property.getValue() != null)
                        {
                            properties[no] = property;
                            no++;
                        }
                    }

                    source.setProperties(Arrays.copyOf(properties, no));

                    ArrayList              formList = _panel.getFormParameters();
                    Iterator               formIter = formList.iterator();
                    String                 initial;
                    FormProperty[]         formProperties = new FormProperty[formList.size()];
                    no = 0;

                    // Every form-property row is kept, even one whose cells are all empty; its
                    // empty cells become null fields.
                    while (formIter.hasNext())
                    {
                        obj = (Object[]) formIter.next();
                        name = (String) obj[0];
                        value = (String) obj[1];
                        initial = (String) obj[2];
                        classname = (String) obj[3];

                        FormProperty formProperty = new FormProperty();

                        formProperty.setPropertyName(ModelUtil.nullifyIfEmpty(name));
                        formProperty.setType(ModelUtil.nullifyIfEmpty(value));
                        formProperty.setInitial(ModelUtil.nullifyIfEmpty(initial));
                        formProperty.setClassName(ModelUtil.nullifyIfEmpty(classname));
                        formProperties[no] = formProperty;
                        no++;
                    }

                    source.setFormProperties(formProperties);
                }
            }

            return source;
        }

        protected String getDialogTitle()
        {
            return Struts.getString(54);
        }

        protected boolean shouldEnableOK()
        {
            // OK is allowed only when the dialog has both a name and a type, the same two fields
            // the constructor watches.
            if (ModelUtil.hasLength(_formBeanPanel.getName()) && ModelUtil.hasLength(_formBeanPanel.getType()))
                return true;

            return false;
        }

        public void keyTyped(KeyEvent e)
        {}

        public void keyPressed(KeyEvent e)
        {}

        /**
         * Each key release in the type combo's editor calls updateOKButton, so the OK button
         * follows shouldEnableOK while the user types.
         */
        public void keyReleased(KeyEvent e)
        {
            updateOKButton();
        }

        private FormBeanTabPane _panel = new FormBeanTabPane();
        private FormBeanPanel   _formBeanPanel = new FormBeanPanel();
        private boolean         _isDialog = false;
    }
}
