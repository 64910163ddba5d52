package io.gitee.jaemon.spring.adorner;

import io.gitee.jaemon.spring.adorner.core.AbstractExecutor;
import io.gitee.jaemon.spring.adorner.core.AdornerApplicationContext;
import io.gitee.jaemon.spring.adorner.core.DocGenerator;
import io.gitee.jaemon.spring.adorner.core.NoteScanner;
import io.gitee.jaemon.spring.adorner.core.ParamHandler;
import io.gitee.jaemon.spring.adorner.generator.MarkdownGenerator;
import io.gitee.jaemon.spring.adorner.handler.JsonParamHandler;
import io.gitee.jaemon.spring.adorner.type.ParamPair;

/**
 * 默认注释扫描器, 默认MarkdownGenerator生成器
 *
 */
public class StringAdornerExecutor extends AbstractExecutor<ParamPair> {

    /**
     *
     * @param context 容器上下文参数
     */
    protected StringAdornerExecutor(AdornerApplicationContext context) {
        // Defaults to JsonParamHandler and MarkdownGenerator. The three-argument super constructor
        // also supplies an AdornerNoteScanner.
        super(context, new JsonParamHandler(), new MarkdownGenerator());
    }

    /**
     *
     * @param context 容器上下文参数
     * @param docGenerator 生成器
     */
    protected StringAdornerExecutor(AdornerApplicationContext context, DocGenerator<ParamPair> docGenerator) {
        // Only the generator comes from the caller. The note scanner still defaults to
        // AdornerNoteScanner through the three-argument super constructor.
        super(context, new JsonParamHandler(), docGenerator);
    }

    /**
     *
     * @param context 容器上下文参数
     * @param noteScanner 注释扫描器
     */
    protected StringAdornerExecutor(AdornerApplicationContext context, NoteScanner noteScanner) {
        super(context, new JsonParamHandler(), new MarkdownGenerator(), noteScanner);
    }

    /**
     *
     * @param context 容器上下文参数
     * @param paramHandler 请求参数解析器
     * @param noteScanner 注释扫描器
     */
    protected StringAdornerExecutor(AdornerApplicationContext context, ParamHandler<ParamPair> paramHandler, NoteScanner noteScanner) {
        // Uses the caller's handler and scanner, with MarkdownGenerator as the default generator.
        super(context, paramHandler, new MarkdownGenerator(), noteScanner);
    }

    /**
     *
     * @param context 容器上下文参数
     * @param docGenerator 生成器
     * @param noteScanner 注释扫描器
     */
    protected StringAdornerExecutor(AdornerApplicationContext context, DocGenerator<ParamPair> docGenerator, NoteScanner noteScanner) {
        super(context, new JsonParamHandler(), docGenerator, noteScanner);
    }

    /**
     *
     * @param context 容器上下文参数
     * @param paramHandler 请求参数解析器
     * @param docGenerator 生成器
     * @param noteScanner 注释扫描器
     */
    protected StringAdornerExecutor(AdornerApplicationContext context, ParamHandler<ParamPair> paramHandler, DocGenerator<ParamPair> docGenerator, NoteScanner noteScanner) {
        super(context, paramHandler, docGenerator, noteScanner);
    }
}
