create database if not exists mocker_example default character set utf8mb4;
use mocker_example;
drop table if exists customer;
drop table if exists customer_order;
create table customer (
    id bigint not null auto_increment primary key comment '主键',
    name varchar(32) comment '姓名',
    id_card varchar(32) comment '户籍地代码',
    province varchar(32) comment '户籍省份',
    created datetime comment '创建时间'
) comment '客户表';
create table customer_order (
    order_no varchar(32) not null primary key comment '订单号',
    customer_name varchar(32) comment '客户姓名',
    amount decimal(10, 2) comment '金额'
) comment '客户订单表';
