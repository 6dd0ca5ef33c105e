/*
 * Gives a struts-config file's XML model as a StrutsConfig, either alone or merged with the other
 * files of its web module, and ties the file to its page flow diagram node. Every method that
 * takes a project goes through getXmlContext, which remembers that project, and the no-project
 * forms reuse it or fall back to the active project. The get forms create a missing root, while
 * the find forms return null instead. The configuration editor dialog works on a copy read from
 * disk, and its result is parsed and swapped into the live model in one transaction before the
 * file is saved.
 */
package oracle.adfdt.controller.struts.navigator;

import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.adfdt.controller.struts.addin.StrutsXmlModel;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.legacyEditor.Struts;
import oracle.adfdt.controller.struts.legacyEditor.StrutsConfigEditor;
import oracle.adfdt.controller.struts.legacyModel.StrutsConfigIO;
import oracle.adfdt.controller.struts.legacyModel.StrutsConfigModel;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.MultipleStrutsConfigImpl;
import oracle.adfdt.controller.struts.model.impl.StrutsConfigImpl;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.instance.XmlInstanceGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * The node of a Struts configuration file, a document whose root element is
 * <code>struts-config</code>. It gives the file's contents as a StrutsConfig and
 * links the file to its page flow diagram node.
 */
public class StrutsConfigNode extends XMLSourceNode implements StrutsConstants
{
    /**
     * The diagram node of this file; filled lazily by getModelNode or set through
     * StrutsModelNode.setSourceNode, so the two nodes point at each other.
     */
    private StrutsModelNode mModelNode;
    // The project last used to reach this node's model; the no-project forms use it.
    private Project mProject;

    public StrutsConfigNode()
    {
        super();
    }

    /**
     * Returns the struts-config root of this file in the model of the project last
     * used (or the active project), creating the root if there is none.
     */
    public StrutsConfig getStrutsConfig()
    {
        // Never merges module files: the model of this file alone is used, unlike the form that
        // takes a Project.
        return getStrutsConfig(getModel(getProject()));
    }

    /**
     * Returns the struts-config of this file's module: several files of one module
     * are merged. A missing root is created.
     */
    public StrutsConfig getStrutsConfig(Project project)
    {
        // Without a web.xml there is no module to look up, so only this file's model is used.
        WebApp webApp = Utils.getWebApp(project);
        if (webApp == null)
            return getStrutsConfig(getModel(project));
        return getStrutsConfig(project, webApp);
    }

    /**
     * Returns the struts-config root held by the given model, creating it if there is none.
     */
    public StrutsConfig getStrutsConfig(XmlModel model)
    {
        // A null element makes StrutsConfigImpl add a new root in its own transaction.
        return new StrutsConfigImpl(model, ModelUtils.findStrutsConfigElement(model));
    }

    /**
     * Returns the struts-config of the module this file belongs to in the given web
     * application. When the module lists several files, they are merged through a
     * MultipleStrutsConfigImpl; otherwise this file alone is used.
     */
    public StrutsConfig getStrutsConfig(Project project, WebApp webApp)
    {
        List configs = getModuleConfigNodes(project, webApp);
        // A null list means this file is alone in its module or outside any module.
        if (configs != null)
            return new MultipleStrutsConfigImpl(project, this, configs);
        return getStrutsConfig(getModel(project));
    }

    /**
     * Same as {@link #getStrutsConfig(Project)} but returns null where there is no root.
     */
    public StrutsConfig findStrutsConfig(Project project)
    {
        WebApp webApp = Utils.getWebApp(project);
        if (webApp == null)
            return findStrutsConfig(getModel(project));
        return findStrutsConfig(project, webApp);
    }

    /**
     * Returns null for a null model as well as for a model without a struts-config element, so
     * nothing is ever added to the file here.
     */
    public StrutsConfig findStrutsConfig(XmlModel model)
    {
        if (model == null)
            return null;
        Element root = ModelUtils.findStrutsConfigElement(model);
        return (root != null) ? new StrutsConfigImpl(model, root) : null;
    }

    public StrutsConfig findStrutsConfig(Project project, WebApp webApp)
    {
        List configs = getModuleConfigNodes(project, webApp);
        if (configs == null)
            return findStrutsConfig(getModel(project));

        // Only merge when at least one file of the module has a root; the merged
        // config would otherwise add one to the first file.
        for (int i = 0; i < configs.size(); i++)
        {
            // Each node is asked for its model in the same project, which also records that
            // project on that node.
            StrutsConfigNode node = (StrutsConfigNode)configs.get(i);
            if (ModelUtils.findStrutsConfigElement(node.getModel(project)) != null)
                return new MultipleStrutsConfigImpl(project, this, configs);
        }
        return null;
    }

    /**
     * Returns the XML model of this file as seen from the given project.
     */
    public XmlModel getModel(Project project)
    {
        // The context lookup records the project, so this call also changes what the no-project
        // forms use afterwards.
        JDevXmlContext context = getXmlContext(project);
        return (context != null) ? context.getModel() : null;
    }

    public JDevXmlContext getXmlContext(Project project)
    {
        // A null project leaves the remembered one in place, while the context lookup itself still
        // receives null.
        if (project != null)
            mProject = project;
        return JDevXmlContext.getXmlContext(this, project);
    }

    /**
     * Returns the page flow diagram node of this file, or null if none is known yet.
     */
    public StrutsModelNode getModelNode()
    {
        if (mModelNode == null)
        {
            Project project = getProject();
            // The lookup is keyed by this file's URL; without a project or URL the field stays
            // null and the lookup is tried again on the next call.
            if (project != null && getURL() != null)
            {
                // Only a diagram node that is already loaded is picked up here.
                StrutsModelNode found = StrutsDiagramUtils.getModelNode(project, getURL(), false);
                if (found != null)
                {
                    mModelNode = found;
                    // The diagram node's setSourceNode calls back into setModelNode, so both sides
                    // end up linked to each other.
                    found.setSourceNode(this);
                }
            }
        }
        return mModelNode;
    }

    public void setModelNode(StrutsModelNode modelNode)
    {
        mModelNode = modelNode;
    }

    /**
     * The diagram node found from the old location stays this file's diagram when the
     * file is renamed, so the project observer can move the diagram file after it.
     */
    public void setURL(URL url)
    {
        // The lookup runs before the URL changes, so it searches by the old location; a node
        // already cached is simply kept.
        if (getURL() != null)
            getModelNode();
        super.setURL(url);
    }

    /**
     * Returns the number of actions declared in this file.
     */
    public int getNumActions()
    {
        // The find form is used so that counting never adds a struts-config root to the file; a
        // file without a root, action mappings or actions counts 0.
        StrutsConfig config = findStrutsConfig(getModel(getProject()));
        if (config == null)
            return 0;
        ActionMappings mappings = config.findActionMappings();
        if (mappings == null)
            return 0;
        List actions = mappings.findActions();
        return (actions != null) ? actions.size() : 0;
    }

    /**
     * Shows the Struts configuration editor dialog on this file. The file is read
     * through StrutsConfigIO; on OK the configuration written by StrutsConfigIO
     * replaces the root in this node's XML model, and the file is saved.
     */
    public void showStrutsConfigEditor(Context context)
    {
        // The dialog's project becomes the remembered one, so replaceRoot later writes into the
        // model of that same project.
        if (context != null && context.getProject() != null)
            mProject = context.getProject();
        StrutsConfigIO io = StrutsConfigIO.newLatest();
        try
        {
            // Unsaved edits are saved first, so the dialog shows what the editor shows.
            if (isDirty())
                save();

            StrutsConfigModel config = io.loadStrutsConfig(getURL());
            // Cancelling returns before anything is written, leaving both the model and the file
            // on disk untouched.
            if (!StrutsConfigEditor.showDialog(context, Ide.getMainWindow(), config))
                return;

            // A parse failure of the written text arrives as an IOException and is shown by the
            // catch below, and the file is then not saved again.
            replaceRoot(io.saveToString(config));
            save();
        }
        catch (IOException e)
        {
            Utils.showException(e);
        }
    }

    public GrammarProvider createGrammarProvider(JDevXmlContext xmlContext)
    {
        GrammarProvider provider = super.createGrammarProvider(xmlContext);
        if (provider instanceof XmlInstanceGrammarProvider)
        {
            try
            {
                // The DTD registered under the struts-config name and SYSTEM_ID is given to the
                // instance grammar provider; if it is missing or the lookup throws, the provider
                // is returned as the superclass built it.
                Grammar grammar = DtdRegistry.getGrammarDefinition(null, "struts-config", SYSTEM_ID);
                if (grammar != null)
                    ((XmlInstanceGrammarProvider)provider).setDTD(grammar);
            }
            catch (Exception e)
            {
                Assert.printStackTrace(e);
            }
        }
        return provider;
    }

    /**
     * The model's metadata comes from StrutsAddin's provider (see StrutsXmlModel), not
     * from the provider given here.
     */
    protected XmlModel createXmlModel(JDevXmlContext xmlContext, MetadataProvider p)
    {
        return new StrutsXmlModel();
    }

    private Project getProject()
    {
        // The active project is taken once and kept, so later calls stay on it even if another
        // project becomes active.
        if (mProject == null)
            mProject = Ide.getActiveProject();
        return mProject;
    }

    /**
     * Returns the config nodes of this file's module when the module has several
     * files, this one among them; null otherwise.
     */
    private List getModuleConfigNodes(Project project, WebApp webApp)
    {
        if (project == null || webApp == null || getURL() == null)
            return null;
        // A file outside the HTML root belongs to no module.
        URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
        // A file under the HTML root, such as one in its WEB-INF folder, gives a relative path and
        // goes on; a file elsewhere gives null and is treated on its own.
        if (htmlRoot == null || Utils.extractRelativeUri(htmlRoot, getURL()) == null)
            return null;

        String module = Utils.getModuleName(project, webApp, getURL());
        List configs = Utils.getStrutsConfigNodes(project, webApp, module);
        // A module with one file, or a list not holding this node, leaves callers on the
        // single-file path; two files listed for the same module give a list of size 2 and are
        // merged.
        if (configs == null || configs.size() < 2 || !configs.contains(this))
            return null;
        return configs;
    }

    /**
     * Puts the root of the given struts-config text into this node's model, in one
     * transaction, so the model and its listeners see the edit.
     */
    private void replaceRoot(String text) throws IOException
    {
        Document written;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The DTD is not fetched: only the elements are wanted.
            builder.setEntityResolver(new EntityResolver()
            {
                public InputSource resolveEntity(String publicId, String systemId)
                {
                    // Every external entity, the DTD included, resolves to empty text, so parsing
                    // reads nothing beyond the given string.
                    return new InputSource(new StringReader(""));
                }
            });
            written = builder.parse(new InputSource(new StringReader(text)));
        }
        catch (Exception e)
        {
            // Any parser or configuration failure is rewrapped, so callers only deal with
            // IOException.
            throw new IOException(e.getMessage(), e);
        }

        XmlModel model = getModel(getProject());
        // Without a model nothing is written, and the caller still saves the file as it is.
        if (model == null)
            return;
        boolean committed = false;
        model.startTransaction(Struts.getString(Struts.STRUTS_CONFIGURATION_EDITOR));
        try
        {
            Document doc = model.getDocument();
            // A deep import is needed because nodes built by another DocumentBuilder can't be
            // inserted into the model's document directly.
            Element newRoot = (Element)doc.importNode(written.getDocumentElement(), true);
            Element oldRoot = doc.getDocumentElement();
            // A document with no root element yet gets the new one appended instead of replaced.
            if (oldRoot != null)
                doc.replaceChild(newRoot, oldRoot);
            else
                doc.appendChild(newRoot);
            model.commitTransaction();
            // Set only after a successful commit, so the finally block rolls back on a commit
            // failure and on any unchecked exception as well.
            committed = true;
        }
        catch (XmlCommitException e)
        {
            Utils.showException(e);
        }
        finally
        {
            if (!committed)
                model.rollbackTransaction();
        }
    }
}
