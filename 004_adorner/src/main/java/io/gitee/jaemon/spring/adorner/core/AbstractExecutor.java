/*
 * Runs the whole documentation pass. The constructor loads log settings and initialises
 * AdornerProperty. execute then checks the target file, runs the note scanner, collects
 * @Controller classes under the base packages, filters and orders the classes and their methods,
 * and turns each qualifying request-mapped method into an ApiDefinition through the inherited
 * parse. The definitions are sorted by order and handed to the DocGenerator. Stages that find
 * nothing log a message and return early, and an AdornerException from any stage is logged rather
 * than rethrown.
 */
package io.gitee.jaemon.spring.adorner.core;

import io.gitee.jaemon.spring.adorner.annotation.ApiIgnore;
import io.gitee.jaemon.spring.adorner.annotation.ApiOrder;
import io.gitee.jaemon.spring.adorner.exception.AdornerException;
import io.gitee.jaemon.spring.adorner.support.AdornerNoteScanner;
import io.gitee.jaemon.spring.adorner.type.AnnotationPair;
import io.gitee.jaemon.spring.adorner.type.ApiDefinition;
import io.gitee.jaemon.spring.adorner.type.SortPair;
import io.gitee.jaemon.spring.adorner.util.AdornerUtils;
import io.gitee.jaemon.spring.adorner.util.ClassUtils;
import io.gitee.jaemon.spring.adorner.util.LoggerHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * 抽象执行器.
 *
 */
public abstract class AbstractExecutor<T> extends ApiDefinitionResolver<T> implements Executor {

    /** 容器上下文参数 */
    protected final AdornerApplicationContext context;
    /** 生成器 */
    protected final DocGenerator<T> docGenerator;
    /** 注释扫描器 */
    protected final NoteScanner noteScanner;

    /**
     * With no scanner given, the default AdornerNoteScanner is used.
     */
    public AbstractExecutor(AdornerApplicationContext context, ParamHandler<T> paramHandler, DocGenerator<T> docGenerator) {
        this(context, paramHandler, docGenerator, new AdornerNoteScanner());
    }

    public AbstractExecutor(AdornerApplicationContext context, ParamHandler<T> paramHandler, DocGenerator<T> docGenerator, NoteScanner noteScanner) {
        // The fields are assigned before the log setup so that loadLogConfig and context.show()
        // see a fully built context. Logging config is loaded first so the debug line that follows
        // already obeys it.
        super(paramHandler);
        this.context = context;
        this.docGenerator = docGenerator;
        this.noteScanner = noteScanner;
        // 初始化日志配置
        AdornerLogConfig.loadLogConfig(context);
        // 打印参数上下文相关信息
        LoggerHelper.debug(context.show());

        // Runs on every construction, so building several executors re-initialises the same shared
        // instance.
        AdornerProperty.INSTANCE.init();
    }

    @Override
    public void execute() {
        try {
            // 判断当前需要生成的文件是否存在, 避免误删
            File file = new File(context.filePath());
            // An existing target file stops the run before any scanning or writing, so nothing is
            // ever overwritten. The user must move or delete the file first.
            if (file.exists()) {
                LoggerHelper.warn("文件[%s]已经存在, 请先备份或清理后再试.", context.filePath());
                return;
            }
            // 注释扫描器生成备注信息
            if (this.noteScanner.doScan(context)) {
                LoggerHelper.info("扫描注释完成, 容器信息=[%s]", DocContainer.CONTAINER.message());
            }
            // 扫描目标控制层信息
            List<Class<?>> controllers = doScan();
            // With no controller classes there is nothing to parse, so the run ends without
            // creating a file.
            if (controllers.isEmpty()) {
                LoggerHelper.info("扫描路径%s下接口类为空.", Arrays.asList(context.basePackages()));
                return;
            } else {
                LoggerHelper.info("扫描完成, 本次共扫描到%d个接口类", controllers.size());
            }
            // 生成接口相关描述
            List<ApiDefinition<T>> apiDefinitions = convert(controllers);
            // Classes can all be found yet yield no definitions, for example when every method is
            // ignored, static or lacks @RequestMapping; the run then ends without output.
            if (apiDefinitions.isEmpty()) {
                LoggerHelper.info("包路径%s下定义的api接口为空.", Arrays.asList(context.basePackages()));
                return;
            } else {
                LoggerHelper.info("解析完成, 本次共解析到%d个api接口", apiDefinitions.size());
            }
            // 输出文件
            generate(apiDefinitions);
            LoggerHelper.info("文档生成完成, 生成路径=[%s]", context.filePath());
        } catch (AdornerException ex) {
            LoggerHelper.error("AdornerException: %s", ex.getMessage());
        }
    }

    /**
     * 扫描目标接口类(解析controller标记的注解类)
     *
     * @return 目标类转换指定格式的类地址
     * @throws AdornerException
     */
    public List<Class<?>> doScan() throws AdornerException {
        // ClassUtils.doScan fills the passed list in place with classes carrying @Controller.
        List<Class<?>> controllers = new ArrayList<>();
        ClassUtils.doScan(controllers, Controller.class, context.basePackages());
        return controllers;
    }

    /**
     * 转换配置信息
     *
     * @param controllers 需要转换的类
     * @return api配置列表
     * @throws AdornerException
     */
    public List<ApiDefinition<T>> convert(List<Class<?>> controllers) throws AdornerException {
        List<ApiDefinition<T>> apiDefinitions = new ArrayList<>();
        // 有效的类列表
        List<SortPair<Class<?>>> validControllers = validControllers(controllers);
        // The index i is the class's position after validControllers sorting, and it feeds the
        // grouped ordering below.
        for (int i = 0; i < validControllers.size(); i++) {
            SortPair<Class<?>> classSortPair = validControllers.get(i);
            Class<?> controller = classSortPair.getElement();
            LoggerHelper.debug("Identified candidate component class: file[%s%s.class]", controller.getResource("").getPath(), controller.getSimpleName());
            // 有效的方法列表
            List<SortPair<Method>> declaredMethods = validMethods(controller);
            for (int j = 0; j < declaredMethods.size(); j++) {
                SortPair<Method> methodSortPair = declaredMethods.get(j);
                Method declaredMethod = methodSortPair.getElement();
                // This comes from the method's @ApiOrder, or Integer.MAX_VALUE when the annotation
                // is absent.
                int apiOrder = methodSortPair.getOrder();
                // 获取注解类
                AnnotationPair<RequestMapping> annotationPair = AdornerUtils.hasAnnotation(declaredMethod, RequestMapping.class);
                // Public methods pass, final, synchronized and varargs ones included; static and
                // bridge methods are skipped. A null pair means no @RequestMapping was found.
                if (Modifier.isPublic(declaredMethod.getModifiers()) && !Modifier.isStatic(declaredMethod.getModifiers())
                        && !declaredMethod.isBridge() && null != annotationPair) {
                    // In group mode the order gives each class a block of 1000 values. For
                    // example, the third valid class (i=2) and its sixth valid method (j=5) give
                    // 2005, so APIs stay grouped by class order. j counts every method
                    // validMethods kept, including those skipped here. Otherwise the method's own
                    // @ApiOrder value is used and APIs from different classes interleave.
                    apiDefinitions.add(parse(controller, ClassUtils.urlFormat(context.url(), false), context.group() ? i * 1000 + j : apiOrder, declaredMethod, annotationPair));
                    LoggerHelper.debug("Identified candidate API interfaces [%s.%s()]", controller.getName(), declaredMethod.getName());
                } else {
                    LoggerHelper.debug("Skip method[%s.%s()] a because it's not decorated by public or not decorated with @RequestMapping.", controller.getName(), declaredMethod.getName());
                }
            }
        }

        // Stream sorting of an ordered list is stable, so equal orders, such as many
        // Integer.MAX_VALUE defaults, keep the class-then-method order built above.
        return apiDefinitions
                .stream()
                .sorted(Comparator.comparingInt(ApiDefinition::getOrder))
                .collect(Collectors.toList());
    }

    /**
     * 生成文档
     *
     * @param apiDefinitions 定义类
     * @throws AdornerException
     */
    public void generate(List<ApiDefinition<T>> apiDefinitions) throws AdornerException {
        docGenerator.generate(apiDefinitions, context);
    }

    /** 校验类, 返回有效类列表 */
    protected List<SortPair<Class<?>>> validControllers(List<Class<?>> controllers) {
        // A non-empty include list takes precedence and the exclude list is then ignored entirely.
        // For example, with include=[A] and exclude=[A, B], A passes and B is dropped only because
        // it is not included.
        List<SortPair<Class<?>>> result = new ArrayList<>(controllers.size());
        for (Class<?> controller : controllers) {
            // 不符合条件的类输出
            List<Class<?>> includeClasses = context.includeClasses();
            if (includeClasses.isEmpty()) {
                if (context.excludeClasses().contains(controller)) {
                    LoggerHelper.debug("Skip class[%s] a because it's in the exclusion class", controller.getName());
                    continue;
                }
            } else if (!includeClasses.contains(controller)) {
                LoggerHelper.debug("Skip class[%s] a because it is not in the inclusion class.", controller.getName());
                continue;
            }
            // @ApiIgnore(false) leaves the class in.
            if (controller.isAnnotationPresent(ApiIgnore.class) && controller.getAnnotation(ApiIgnore.class).value()) {
                LoggerHelper.debug("Skip class[%s] a because it is decorated with @ApiIgnore annotation with value true.", controller.getName());
                continue;
            }
            // Classes without @ApiOrder get Integer.MAX_VALUE, the same as
            // ApiOrder.LOWEST_PRECEDENCE, so they sort after every annotated class.
            int order = controller.isAnnotationPresent(ApiOrder.class)
                    ? controller.getAnnotation(ApiOrder.class).value()
                    : Integer.MAX_VALUE;
            result.add(new SortPair<>(controller, order));
        }
        // The sort is stable, so unannotated classes keep the order in which the scan returned
        // them.
        return result
                .stream()
                .sorted(Comparator.comparingInt(SortPair::getOrder))
                .collect(Collectors.toList());
    }

    /** 校验方法, 返回有效方法列表 */
    protected List<SortPair<Method>> validMethods(Class<?> controller) {
        // getDeclaredMethods includes private, static and bridge methods, which convert filters
        // out later. It returns them in no particular order, so the relative order of unannotated
        // methods is not fixed.
        Method[] methods = controller.getDeclaredMethods();
        List<SortPair<Method>> result = new ArrayList<>(methods.length);
        for (Method method : methods) {
            // 标记了忽略注解的方法不扫描
            if (method.isAnnotationPresent(ApiIgnore.class) && method.getAnnotation(ApiIgnore.class).value()) {
                LoggerHelper.debug("Skip method[%s.%s()] a because it is decorated with @ApiIgnore annotation with value true.", controller.getName(), method.getName());
                continue;
            }
            int order = method.isAnnotationPresent(ApiOrder.class)
                    ? method.getAnnotation(ApiOrder.class).value()
                    : Integer.MAX_VALUE;
            result.add(new SortPair<>(method, order));
        }
        return result
                .stream()
                .sorted(Comparator.comparingInt(SortPair::getOrder))
                .collect(Collectors.toList());
    }
}
